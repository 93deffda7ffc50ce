/*
 * Subclasses shape a screen by overriding the hooks and getLayoutId. An override of initActivity
 * has to call super, or the @Restore fields stay empty and the screen never registers with the
 * event bus. postAction and addTask both hand work to ActionDispatcher, whose callbacks come back
 * on the main thread.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.ActionDispatcher;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

/**
 * Base of every screen: onCreate runs initActivity, setupContentView, initContent and afterCreate
 * in that order. initActivity fills the @Restore fields from the intent extras and registers the
 * @ReceiveEvents methods with the event bus until onDestroy.
 */
public abstract class HermesActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(savedInstanceState);
        setupContentView(savedInstanceState);
        initContent(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    protected void initActivity(Bundle savedInstanceState) {
        // Extras are copied before the content view exists, so setupContentView and every later
        // hook can read the restored fields.
        FieldRestorer.restore(this, getIntent().getExtras());
        EventBus.register(this);
    }

    protected void setupContentView(Bundle savedInstanceState) {
        // A layout id of 0 skips setContentView and leaves the content view to the subclass.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
    }

    protected int getLayoutId() {
        return 0;
    }

    /** Called once the content view is set. */
    protected void initContent(Bundle savedInstanceState) {
    }

    protected void afterCreate(Bundle savedInstanceState) {
    }

    public void showMessage(CharSequence message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public <T> void postAction(Action action, RequestCallback<T> callback) {
        ActionDispatcher.post(action, callback);
    }

    public <T> void addTask(Action action, RequestCallback<T> callback) {
        postAction(action, callback);
    }

    @Override
    protected void onDestroy() {
        // This matches the register call in initActivity, so the screen receives events from
        // onCreate until here.
        EventBus.unregister(this);
        super.onDestroy();
    }
}
