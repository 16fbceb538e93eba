package com.seldelix.android.task;

import android.os.AsyncTask;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Calls a method in the background: execute(method, target, args...). The result is what the
 * method returns, or null when it throws; subclasses take it in onPostExecute.
 */
public class GetDataTask extends AsyncTask<Object, Integer, Object> {

	@Override
	protected Object doInBackground(Object... params) {
		try {
			Method m = (Method) params[0];
			return m.invoke(params[1], Arrays.copyOfRange(params, 2, params.length));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
