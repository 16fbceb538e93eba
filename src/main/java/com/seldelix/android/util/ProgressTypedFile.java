/*
 * Uploads a file as a Retrofit TypedFile while reporting progress: writeTo copies it in 4096-byte
 * chunks and passes the running byte total to the listener after each chunk.
 */
package com.seldelix.android.util;

import com.seldelix.android.listener.ProgressListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import retrofit.mime.TypedFile;

/**
 * A file part that tells its listener the bytes written so far after each buffer.
 */
public class ProgressTypedFile extends TypedFile {

	private static final int BUFFER_SIZE = 4096;

	private final ProgressListener listener;

	public ProgressTypedFile(String mimeType, java.io.File file, ProgressListener listener) {
		super(mimeType, file);
		this.listener = listener;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		InputStream in = new FileInputStream(file());
		long total = 0;
		try {
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				total += read;
				// The total is cumulative: a 10000-byte file reports 4096, 8192, then 10000.
				listener.transferred(total);
			}
		} finally {
			in.close();
		}
	}
}
