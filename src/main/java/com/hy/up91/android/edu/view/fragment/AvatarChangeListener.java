/*
 * When a photo is picked, posts its Uri as a "CHANGE_PHOTO" event, then closes the avatar dialog
 * 200 ms later through AvatarChangeRunnable, using a Handler on the calling thread's looper.
 */
package com.hy.up91.android.edu.view.fragment;

import android.net.Uri;
import android.os.Handler;

import com.hy.up91.android.edu.util.photo.PhotoPicker;
import com.nd.hy.android.commons.bus.EventBus;

class AvatarChangeListener implements PhotoPicker.OnPhotoSelectedListener {
    final ModifyAvartarFragmentDialog dialog;

    AvatarChangeListener(ModifyAvartarFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPhotoSelected(Uri uri) {
        EventBus.postEvent("CHANGE_PHOTO", uri);
        new Handler().postDelayed(new AvatarChangeRunnable(this), 200);
    }

}
