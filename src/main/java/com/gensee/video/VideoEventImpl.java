/*
 * Concrete video module that adds forwarding for camera-opened, user-join and user-leave events to
 * what AbsVideoBase already does. It logs each event, passes it to mVideoCallback when one is set,
 * and supplies its own log tag.
 */
package com.gensee.video;

import com.gensee.routine.UserInfo;
import com.gensee.utils.RTLog;

public class VideoEventImpl extends AbsVideoBase {

	private final static String TAG = "VideoEventImpl";

	public VideoEventImpl() {
	}

	@Override
	public void onVideoCameraOpened() {
		RTLog.d(TAG, "onVideoCameraOpened");
		if(null!=mVideoCallback)
		mVideoCallback.onVideoCameraOpened();
	}

	@Override
	public void onVideoJoin(UserInfo user) {
		RTLog.d(TAG, "onVideoJoin user = " + user);
		if(null!=mVideoCallback)
		mVideoCallback.onVideoJoin(user);
	}

	@Override
	public void onVideoLeave(long userId) {
		RTLog.d(TAG, "onVideoLeave userId = " + userId);
		if(null!=mVideoCallback)
		 mVideoCallback.onVideoLeave(userId);
	}

	@Override
	protected String onGetLogTag() {
		return TAG;
	}

}
