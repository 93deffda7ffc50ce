/*
 * Closes the avatar dialog held by the owning listener; AvatarChangeListener runs it after its 200
 * ms delay.
 */
package com.hy.up91.android.edu.view.fragment;

class AvatarChangeRunnable implements Runnable {
    final AvatarChangeListener listener;

    AvatarChangeRunnable(AvatarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.closeDialog();
    }

}
