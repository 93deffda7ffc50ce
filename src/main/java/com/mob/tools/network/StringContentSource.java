/*
 * Supplies a request body built from appended text and encoded as UTF-8. append returns the same
 * object, so calls can be chained.
 */
package com.mob.tools.network;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class StringContentSource extends ContentSource {

	private StringBuilder sb;
	
	public StringContentSource() {
		sb = new StringBuilder();
	}
	
	public StringContentSource append(String text) {
		sb.append(text);
		return this;
	}
	
	@Override
	protected InputStream openStream() throws Throwable {
		String s = sb.toString();
		byte[] bytes = s.getBytes("utf-8");
		return new ByteArrayInputStream(bytes);
	}

	@Override
	protected long length() throws Throwable {
		// The length counts encoded bytes, not characters, so it matches the stream. For example,
		// "é" is one character but two UTF-8 bytes.
		return sb.toString().getBytes("utf-8").length;
	}
	
	public String toString() {
		return sb.toString();
	}

}
