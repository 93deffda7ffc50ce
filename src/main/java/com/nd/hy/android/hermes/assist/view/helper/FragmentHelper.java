/*
 * setupContainer makes a FrameLayout with id fragment_container the screen's whole content, and
 * showFragment then replaces whatever sits in it. setupContainer must run first, or the
 * transaction has no view to fill.
 */
package com.nd.hy.android.hermes.assist.view.helper;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.nd.hy.android.hermes.assist.R;

/**
 * Hosts the single fragment of a screen in a container made in code.
 */
public class FragmentHelper {

    public static void setupContainer(Activity activity) {
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.fragment_container);
        activity.setContentView(container);
    }

    public static void showFragment(FragmentActivity activity, Fragment fragment, String tag) {
        // An already added fragment is left alone, so a repeat call commits nothing.
        if (fragment.isAdded()) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, tag)
                .commit();
    }
}
