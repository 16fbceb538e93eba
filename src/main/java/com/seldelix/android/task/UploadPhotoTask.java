/*
 * Background task that shows upload progress on a card toast and runs an optional callback when it
 * finishes.
 */
package com.seldelix.android.task;

import com.github.johnpersano.supertoasts.SuperCardToast;

public class UploadPhotoTask extends GetDataTask {

	private SuperCardToast toast;
	private Callback callback;

	public UploadPhotoTask(SuperCardToast toast, Callback callback) {
		this.callback = callback;
		this.toast = toast;
	}

	@Override
	protected void onPostExecute(Object objects) {
		// The result is ignored, and a null callback is simply skipped.
		if (callback != null)
			callback.execute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// Only the first progress value is shown, so each update must carry at least one value.
		toast.setProgress(values[0]);
		super.onProgressUpdate(values);
	}

	public interface Callback {

		public void execute();
	}
}
