/*
 * Callback that receives the running total of bytes read so far.
 */
package com.mob.tools.network;

import java.io.IOException;

public interface ProgressListener {

	public void onProgress(long bytesSent) throws IOException;
	
}
