/*
 * Declares a callback that receives a raw frame with its width and height.
 */
package com.gensee.video;

public interface IVideoIndication {

	public void onReceiveFrame(byte[] data, int width, int height);

}
