package com.seldelix.android.bridge.http.request;

/**
 * Base of the requests sent as multipart with one file. The fields stay here so they are not sent
 * as text parts: filepath is the local file, name the part name of the file.
 */
public class FileFormRequest {

	private String filepath;

	private String name;

	public FileFormRequest(String name) {
		this.name = name;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
