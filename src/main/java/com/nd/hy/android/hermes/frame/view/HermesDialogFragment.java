/*
 * onCreate restores the arguments, registers with the event bus and picks the style. onCreateView
 * delegates to createDialogContentView, and onActivityCreated sets the window animation and then
 * calls three hooks in order. Registration lasts until onDestroy, so event methods may run while
 * the view is gone.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.ActionDispatcher;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

/**
 * Base of every dialog: fills the @Restore fields from the arguments, registers the
 * @ReceiveEvents methods while created, applies the theme and window animation and calls the
 * after-view hooks once the dialog's view exists.
 */
public abstract class HermesDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are restored in onCreate, so they are present before the view is built.
        FieldRestorer.restore(this, getArguments());
        EventBus.register(this);
        if (getThemeResId() != 0) {
            // setStyle has to run before the dialog is created, which onCreate guarantees; a
            // nonzero theme always comes with STYLE_NO_TITLE.
            setStyle(STYLE_NO_TITLE, getThemeResId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createDialogContentView(inflater, container, savedInstanceState);
    }

    protected abstract View createDialogContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A window exists only when the fragment shows as a dialog; embedded use, or an animation
        // style of 0, leaves the window untouched.
        if (getDialog() != null && getDialog().getWindow() != null && getWindowAnimationStyle() != 0) {
            getDialog().getWindow().setWindowAnimations(getWindowAnimationStyle());
        }
        // The dialogs name this one hook in several ways; each overrides one of them.
        afterDialogViewCreated(savedInstanceState);
        // The three hooks always run in this order, and each is empty here, so an override needs
        // no call to super.
        initView(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getThemeResId() {
        return 0;
    }

    protected int getWindowAnimationStyle() {
        // Defaults to getAnimStyle, so a subclass may override either name.
        return getAnimStyle();
    }

    protected int getAnimStyle() {
        return 0;
    }

    protected void afterDialogViewCreated(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void afterCreate(Bundle savedInstanceState) {
    }

    public void showMessage(CharSequence message) {
        // A detached fragment has no Activity to show a toast in, so the message is dropped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public <T> void postAction(Action action, RequestCallback<T> callback) {
        ActionDispatcher.post(action, callback);
    }

    @Override
    public void onDestroy() {
        // This ends the registration made in onCreate, before the fragment's own teardown.
        EventBus.unregister(this);
        super.onDestroy();
    }
}
