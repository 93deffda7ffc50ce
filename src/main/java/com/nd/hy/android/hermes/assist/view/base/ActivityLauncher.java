/*
 * Builds and fires an explicit intent from a held activity: callers chain setTarget, optionally
 * setExtras and finishAfterStart, then call start. The start call launches the target and, if the
 * finish flag was set, finishes the source. setTarget must be called before start.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityLauncher
{

    public ActivityLauncher(Activity activity)
    {

        this.activity = activity;
    }

    private Activity activity;

    private Class<?> target;

    private Bundle extras;

    private boolean finishFlag;

    public ActivityLauncher setTarget(Class<?> target)
    {
        this.target = target;
        return this;
    }

    public ActivityLauncher setExtras(Bundle extras)
    {
        this.extras = extras;
        return this;
    }

    public void start()
    {
        Intent intent = new Intent(activity, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);

        // The source is finished only after startActivity has been issued from it.
        if (finishFlag) {
            activity.finish();
        }
    }

    public ActivityLauncher finishAfterStart()
    {
        this.finishFlag = true;
        return this;
    }

}
