/*
 * Abstract base for request bodies. Subclasses supply the bytes and their total length. toEntity
 * wraps them as an HttpClient entity that reports progress and can start at an offset.
 */
package com.mob.tools.network;

import java.io.InputStream;

import org.apache.http.entity.InputStreamEntity;

/** 请求体数据源 */
public abstract class ContentSource {
	
	private long offset;
	private ProgressListener listener;
	
	protected abstract InputStream openStream() throws Throwable;
	
	public void setOffset(long offset) {
		this.offset = offset;
	}
	
	public void setListener(ProgressListener listener) {
		this.listener = listener;
	}
	
	protected abstract long length() throws Throwable;
	
	public InputStreamEntity toEntity() throws Throwable {
		CountingInputStream cis = new CountingInputStream(openStream());
		cis.setProgressListener(this.listener);
		// Skipped bytes do not pass through the counter, so progress starts from zero at the
		// offset.
		if (offset > 0) {
			cis.skip(offset);
		}
		// For example, a 1000-byte source with offset 200 declares a body of 800 bytes.
		long bodySize = length() - offset;
		return new InputStreamEntity(cis, bodySize);
	}
	
}
