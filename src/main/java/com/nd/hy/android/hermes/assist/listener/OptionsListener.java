/*
 * Callbacks carrying option string lists, on selection and on change.
 */
package com.nd.hy.android.hermes.assist.listener;

import java.util.List;

public interface OptionsListener {

    void onOptionsSelected(List<String> option);

    void onOptionsChanged(List<String> option);
}
