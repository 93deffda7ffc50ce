/*
 * Bridges video events to an optional IVideoCallBack and drives local camera capture. Event
 * methods log and forward to mVideoCallback when one is set. getDeviceName fills the camera list
 * that startCaptureVideo searches, so it must run first; startCaptureVideo then stores the send
 * handle and opens the LocalVideoView. sendVideoData queues frames on GSWork, and sendData copies
 * each one to the native onVideoData while the handle is nonzero.
 */
package com.gensee.video;

import android.hardware.Camera;

import com.gensee.callback.IVideoCallBack;
import com.gensee.heartbeat.GSWork;
import com.gensee.room.AbsModule;
import com.gensee.routine.IRTEvent;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.IGSTask;
import com.gensee.utils.RTLog;
import com.gensee.view.LocalVideoView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsVideoBase extends AbsModule implements IRTEvent.IVideoEvent {
	private static final String TAG = "AbsVideoBase";
	/**
	 * Send handle set by startCaptureVideo; zero means capture is stopped, and sending does
	 * nothing.
	 */
	private long videoHandle = 0;
	protected long localUserId;
	/**
	 * Camera names recorded by getDeviceName without duplicates; startCaptureVideo fails while
	 * this is null or empty.
	 */
	private List<String> cameras = null;
	/**
	 * Reused copy of the last frame, reallocated only when the frame length changes.
	 */
	private byte[] videoTmpBuffer;
	protected boolean isLodPlaying = false;
	protected IVideoCallBack mVideoCallback;
	private LocalVideoView mLocalVideoView;
	public AbsVideoBase(){
	}

	@Override
	public void onVideoJoinConfirm(boolean isOk) {
		RTLog.d(TAG, "onVideoJoinConfirm isOk = " + isOk);
		if(null!=mVideoCallback)
		mVideoCallback.onVideoJoinConfirm(isOk);
	}

	@Override
    public void onVideoCameraAvailiable(boolean isAvailiable) {
		RTLog.d(TAG, "onVideoCameraAvailiable isAvailiable = " + isAvailiable);
		if(null!=mVideoCallback)
		mVideoCallback.onVideoCameraAvailiable(isAvailiable);
	}

	@Override
	public void onVideoCameraClosed() {
		RTLog.d(TAG, "onVideoCameraClosed");
		if(null!=mVideoCallback)
		mVideoCallback.onVideoCameraClosed();
	}

	@Override
    public void onVideoDisplay(UserInfo user) {
		RTLog.d("onVideoDisplay user = " + user);
		if(null!=mVideoCallback)
		mVideoCallback.onVideoDisplay(user);
	}

	@Override
	public void onVideoActived(UserInfo user, boolean bActived) {
		RTLog.d(TAG, "onVideoActived user = " + user);
		if(null!=mVideoCallback)
		mVideoCallback.onVideoActived(user, bActived);
	}

	@Override
	public void onVideoUndisplay(long userId) {
		RTLog.d(TAG, "onVideoUndisplay userId = " + userId);
		if(null!=mVideoCallback)
		mVideoCallback.onVideoUndisplay(userId);
	}

	@Override
	public void onVideoSyncDisplay(boolean bAutoSync, long[] lstUserIds) {
		RTLog.d(TAG, "onVideoSyncDisplay bAutoSync = " + bAutoSync);
	}

	@Override
	public void onVideoData4Render(long userId, int width, int height, int fmt, float framRatio, byte[] data, int len) {
		if (null == mVideoCallback)
			return;
		mVideoCallback.onVideoDataRender(userId, width, height, fmt, framRatio, data);
	}

	@Override
	public String getDeviceName(int index) {
		RTLog.d(TAG, "getDeviceName index = " + index);
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(index, info);

		String deviceName;
		// Example: a back camera at index 0 with orientation 90 yields Camera_0_Facing back,
		// Orientation 90; startCaptureVideo looks for the front-facing text in these names.
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
			deviceName = "Camera_" + index + "_" + "Facing back, Orientation " + info.orientation;
		} else {
			deviceName = "Camera_" + index + "_" + "Facing front, Orientation " + info.orientation;
		}

		if (null == cameras) {
			cameras = new ArrayList<String>();
		}
		if (!cameras.contains(deviceName)) {
			cameras.add(deviceName);
		}
		return deviceName;
	}

	// Prefers the first front camera; otherwise the last camera whose name equals uniq.
	@Override
	public boolean startCaptureVideo(long sendHandle, String uniq, int width, int height, int fps) {
		RTLog.d(TAG, "StartCaptureVideo sendHandle " + sendHandle + " uniq = " + uniq + " width = " + width + " height = " + height + " fps = " + fps);
		// Rejects the call when getDeviceName has not yet filled cameras, or when uniq is null or
		// empty.
		if (null == cameras || 0 == cameras.size() || null == uniq || "".equals(uniq)) {
			return false;
		}

		videoHandle = sendHandle;
		int index = -1;
		int contain = -1;

		for (int i = 0; i < cameras.size(); ++i) {
			String temp = cameras.get(i);
			if (null == temp || "".equals(temp)) {
				continue;
			}

			if (temp.contains("_" + "Facing front, Orientation ")) {
				index = i;
				break;
			}

			if (temp.equals(uniq)) {
				contain = i;
			}
		}

		// Example: with a back camera at 0, a front camera at 1 and uniq naming camera 0, contain
		// becomes 0, but the loop breaks at 1, so index 1 is used; if neither search hits, index
		// stays -1.
		if (-1 != index) {
		} else if (-1 != contain) {
			index = contain;
		}

		VideoParam param = new VideoParam(width, height, fps, index);
		if (null != mLocalVideoView) {
			mLocalVideoView.open(param);
		}
		return true;
	}

	@Override
	public boolean stopCaptureVideo() {
		RTLog.d(TAG, "stopCaptureVideo");
		// Clearing the handle also makes any frame task already queued by sendVideoData skip the
		// native call.
		videoHandle = 0;
		if (null != mLocalVideoView) {
			mLocalVideoView.close();
		}
		return true;
	}

	@Override
	public int getNumberOfCameras() {
		RTLog.d(TAG, "NumberOfCaptureDevices");
		return Camera.getNumberOfCameras();
	}

	public int sendVideoData(final byte[] bs, final VideoParam param) {
		boolean isOk = false;
		if(videoHandle != 0){
			isOk = GSWork.addTask(new IGSTask() {
				
				@Override
				public int doTask() {
					sendData(bs, param);
					return 0;
				}
			});
		}
		// 1 means the task was queued, not that it was sent; -1 means there is no handle or GSWork
		// refused the task.
		return isOk?1:-1;
	}
	
	final int sendData(byte[] bs, VideoParam param){
		int result = 0;
		// Checked again on the worker because stopCaptureVideo may have cleared the handle after
		// queueing; the result is 0 in that case.
		if(videoHandle != 0){
			if(null == videoTmpBuffer || videoTmpBuffer.length != bs.length)
				videoTmpBuffer = new byte[bs.length];
			RTLog.v(TAG, "sendData len = " + bs.length);
			System.arraycopy(bs, 0, videoTmpBuffer, 0, bs.length);
			// param.bitCount is passed as the native compression argument and param.rotate as the
			// angle.
			result = onVideoData(videoHandle, videoTmpBuffer, param.width, param.height, 16, param.bitCount, param.rotate);
		}
		
		return result;
	}

	public void setVideoCallBack(IVideoCallBack callback) {
		mVideoCallback = callback;
	}

	private native int onVideoData(long videoHandle, byte[] data, int width, int height, int fmt, int compression, int angle);

	public void setLocalVideoView(LocalVideoView localVideoView) {
		this.mLocalVideoView = localVideoView;
	}
}
