/*
 * Hosts a single web page fragment, chosen by configuration, and sends the back key to it. start
 * puts title and url extras into the intent. createFragment passes all extras on as the fragment
 * arguments.
 */
package com.nd.hy.android.hermes.assist.view.adactivty;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.nd.hy.android.hermes.assist.config.AssistConfig;
import com.nd.hy.android.hermes.assist.view.base.AssistSingleFragmentActivity;

/**
 * 网页加载的Activity
 */
public class AdvertisementActivity extends AssistSingleFragmentActivity {

    // 0: AdFragment, 1: X5AdFragment
    private int fragmentType = 1;
    Fragment fragment = null;


    @Override
    protected Fragment createFragment() {
        // isUserOldWebview true gives 0 and AdFragment; false gives 1 and X5AdFragment, so the
        // default branch is never reached.
        fragmentType = !AssistConfig.getInstance().isUserOldWebview() ? 1 : 0;
        switch (fragmentType) {
            case 0:
                fragment = new AdFragment();
                break;
            case 1:
                fragment = new X5AdFragment();
                break;
            default:
                break;
        }
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, AdvertisementActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public interface BackHandler {
        void handleBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The cast runs for every key, so the content fragment must implement BackHandler. The
        // back key is always consumed and never reaches the default handling.
        BackHandler backHandler = (BackHandler) contentFragment;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backHandler.handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
