/*
 * Callback that receives the changed WheelView together with its old and new value.
 */
package com.nd.hy.android.hermes.assist.listener;

import com.nd.hy.android.hermes.assist.view.widget.WheelView;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelChangedListener {
	 void onChanged(WheelView wheel, int oldValue, int newValue);
}
