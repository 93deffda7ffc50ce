/*
 * Mutable holder for capture and frame settings. The four-argument constructor sets only size,
 * frame rate and camera index and leaves the rest zero. AbsVideoBase later reads bitCount and
 * rotate from it.
 */
package com.gensee.video;

public class VideoParam {
	public int width, height, compression, bitCount, rotate, qpType, fps,
			cameraIndex;
	public int fmt;
	public float framRatio;

	public VideoParam() {

	}

	public VideoParam(int _width, int _height, int _fps, int _cameraIndex) {
		width = _width;
		height = _height;
		fps = _fps;
		cameraIndex = _cameraIndex;

	}

	@Override
	public String toString() {
		return "VideoParam [width=" + width + ", height=" + height
				+ ", compression=" + compression + ", bitCount=" + bitCount
				+ ", framRatio=" + framRatio + ", fps=" + fps + ", qpType="
				+ qpType + ", cameraIndex=" + cameraIndex + ", fmt=" + fmt
				+ "]";
	}

}
