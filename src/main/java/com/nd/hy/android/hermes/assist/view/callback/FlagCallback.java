/*
 * Listener that receives the new boolean value whenever some flag changes.
 */
package com.nd.hy.android.hermes.assist.view.callback;

public interface FlagCallback
{
    public void onFlagChanged(boolean flag);
}
