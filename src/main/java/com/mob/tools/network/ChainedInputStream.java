/*
 * Reads several input streams one after another as if they were one. Each read goes to the stream
 * at the current index. When that stream reports end of stream, the index moves to the next one
 * until the list runs out.
 */
package com.mob.tools.network;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ChainedInputStream extends InputStream {
	
	private ArrayList<InputStream> ins;
	/**
	 * Index of the stream now being read. It only grows, so a stream that has been read to the end
	 * is never read again.
	 */
	private int index;
	
	ChainedInputStream() {
		ins = new ArrayList<InputStream>();
	}
	
	private boolean isEmpty() {
		if (ins == null || ins.size() <= 0) {
			return true;
		}
		return false;
	}
	
	public void add(InputStream in) throws Throwable {
		ins.add(in);
	}
	
	public int available() throws IOException {
		if (isEmpty() || index >= ins.size()) {
			return 0;
		}
		return ins.get(index).available();
	}
	
	public void close() throws IOException {
		for (InputStream in : ins) {
			in.close();
		}
	}

	public int read() throws IOException {
		if (isEmpty() || index >= ins.size()) {
			return -1;
		}
		int r = ins.get(index).read();
		// An empty stream returns -1 at once, so this loop keeps moving on until some stream
		// yields data. For example, with streams of 0 and 3 bytes, the first read returns the
		// first byte of the second stream.
		while (r < 0) {
			index++;
			if (index < ins.size()) {
				r = ins.get(index).read();
			} else {
				break;
			}
		}
		return r;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		if (isEmpty() || index >= ins.size()) {
			return -1;
		}
		
		int r = ins.get(index).read(b, off, len);
		while (r < 0) {
			index++;
			if (index < ins.size()) {
				r = ins.get(index).read(b, off, len);
			} else {
				break;
			}
		}
		return r;
	}

	/**
	 * Any call fails. Because of this, a CompositeContentSource with a positive offset fails when
	 * ContentSource.toEntity asks it to skip.
	 */
	public long skip(long n) throws IOException {
		throw new IOException();
	}

}
