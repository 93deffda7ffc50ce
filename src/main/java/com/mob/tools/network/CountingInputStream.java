/*
 * Wraps another stream and passes each call through. It keeps a running total of the bytes that
 * read has returned, and after each read that returns data it reports that total to an optional
 * ProgressListener.
 */
package com.mob.tools.network;

import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends InputStream {
	
	private InputStream source;
	/**
	 * Only bytes handed out by read are counted. skip does not add to the count, and reset sets it
	 * back to zero.
	 */
	private long bytesRead;
	private ProgressListener listener;
	
	public CountingInputStream(InputStream ins) {
		source = ins;
	}
	
	public void setProgressListener(ProgressListener listener) {
		this.listener = listener;
	}
	
	public int available() throws IOException {
		return source.available();
	}
	
	public void close() throws IOException {
		source.close();
	}
	
	public void mark(int readlimit) {
		source.mark(readlimit);
	}

	public boolean markSupported() {
		return source.markSupported();
	}

	public int read() throws IOException {
		int r = source.read();
		if (r >= 0) {
			bytesRead += 1;
			if (this.listener != null) {
				listener.onProgress(this.bytesRead);
			}
		}
		return r;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		int r = source.read(b, off, len);
		// A return of 0 or -1 adds nothing and calls no listener. For example, reads of 512 and
		// then 300 bytes report 512 and then 812.
		if (r > 0) {
			bytesRead += r;
			if (this.listener != null) {
				listener.onProgress(this.bytesRead);
			}
		}
		return r;
	}

	/**
	 * The count restarts at zero whatever position the mark held.
	 */
	public synchronized void reset() throws IOException {
		source.reset();
		bytesRead = 0;
	}

	public long skip(long n) throws IOException {
		return source.skip(n);
	}
	
}
