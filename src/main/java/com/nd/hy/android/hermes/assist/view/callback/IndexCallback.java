/*
 * Listener that receives the new int value whenever some index changes.
 */
package com.nd.hy.android.hermes.assist.view.callback;

public interface IndexCallback
{

    public void onIndexChanged(int index);
}
