/*
 * Callback that consumes an input stream and may throw any Throwable to signal failure.
 */
package com.mob.tools.network;

import java.io.InputStream;

/**
 * 流处理器
 */
public interface StreamHandler {
	
	void handle(InputStream in) throws Throwable;
	
}
