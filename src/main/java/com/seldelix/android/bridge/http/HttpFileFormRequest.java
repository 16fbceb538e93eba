/*
 * Multipart form request that, after the text fields built by HttpFormRequest, appends one file
 * part read from a local path. The constructor stores the path and the part name; getBody calls
 * buildFormBody, then appendExtraBody, then writes the terminator, so the trimmed text body, the
 * file part and the closing boundary join with single CRLFs.
 */
package com.seldelix.android.bridge.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 图片上传的http
 */
public class HttpFileFormRequest<T> extends HttpFormRequest<T> {

	private String fileName;
	private static final String contentType = "image/png";
	private String fileParamName;

	public HttpFileFormRequest(int method, String url, String path, String fileParamName, Object request, Context context, Class<T> responseClass,
			Response.ErrorListener errorListener, Response.Listener<T> listener) {
		super(method, request, url, context, responseClass, errorListener, listener);
		this.fileName = path;
		this.fileParamName = fileParamName;
	}

	private void appendFileMark(ByteArrayOutputStream bos) {
		// No path means no part header either, so the body carries text fields only.
		if (TextUtils.isEmpty(fileName)) {
			return;
		}
		StringBuilder header = new StringBuilder();
		header.append("\r\n");
		header.append("--");
		header.append("---------114975832116442893661388290519");
		header.append("\r\n");
		// Both name and filename in the part header take fileParamName, and Content-Type is always
		// image/png whatever the file holds.
		header.append("Content-Disposition: form-data; name=\"" + fileParamName + "\"; filename=\"" + fileParamName + "\"\r\n");
		header.append("Content-Type: " + contentType + "\r\n\r\n");
		System.out.println("fileMark:" + header.toString());
		try {
			bos.write(header.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void appendExtraBody(ByteArrayOutputStream bos) {
		if (!TextUtils.isEmpty(fileName)) {
			File file = new File(fileName);
			// A missing file skips both the header and the content without error.
			if (file.exists()) {
				appendFileMark(bos);

				FileInputStream is = null;
				try {
					is = new FileInputStream(file);
					byte[] buffer = new byte[1024];
					int len;
					// Copies in 1024-byte chunks until read returns -1 at end of file.
					while ((len = is.read(buffer)) > 0) {
						bos.write(buffer, 0, len);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		super.appendExtraBody(bos);
	}

	@Override
	protected String buildFormBody() {
		// Example: a text body ending in "1\r\n" becomes one ending in "1", and the CRLF that
		// opens the file mark or the terminator takes the place of the removed pair.
		final String requestBody = super.buildFormBody();
		//由于是处理文件末尾会追加\r\n，所以需要删除末尾的字符
		return requestBody.substring(0,requestBody.length() - "\r\n".length());
	}
}
