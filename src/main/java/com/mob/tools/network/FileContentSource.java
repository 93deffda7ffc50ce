/*
 * Supplies a request body from a file on disk. setFile must be called before the stream or length
 * is asked for. Each openStream call opens a new FileInputStream.
 */
package com.mob.tools.network;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileContentSource extends ContentSource {

	private File file;
	
	public void setFile(String path) {
		file = new File(path);
	}
	
	@Override
	protected InputStream openStream() throws Throwable {
		return new FileInputStream(file);
	}

	@Override
	protected long length() throws Throwable {
		// For a missing file, File.length returns 0 rather than failing.
		return file.length();
	}
	
	public String toString() {
		return file.toString();
	}

}
