/*
 * Joins several content sources into one request body. openStream opens each part in the order
 * added and chains the streams, and length adds up the parts' lengths. This keeps the declared
 * size equal to the joined bytes.
 */
package com.mob.tools.network;

import java.io.InputStream;
import java.util.ArrayList;

public class CompositeContentSource extends ContentSource {

	private ArrayList<ContentSource> sources;
	
	public CompositeContentSource() {
		sources = new ArrayList<ContentSource>();
	}
	
	public CompositeContentSource add(ContentSource src) throws Throwable {
		sources.add(src);
		return this;
	}
	
	@Override
	protected InputStream openStream() throws Throwable {
		ChainedInputStream cis = new ChainedInputStream();
		try {
			for (ContentSource src : sources) {
				cis.add(src.openStream());
			}
		} catch (Throwable t) {
			cis.close();
			throw t;
		}
		return cis;
	}

	@Override
	protected long length() throws Throwable {
		long l = 0;
		for (ContentSource src : sources) {
			l += src.length();
		}
		return l;
	}
	
	/**
	 * The text is each part's text joined with no separator.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (ContentSource src : sources) {
			sb.append(src.toString());
		}
		return sb.toString();
	}

}
