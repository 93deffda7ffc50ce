/*
 * Routes both tag callbacks, update and refresh, to the same updateTags call on the outer fragment
 * reached through LeftDrawerFragment$11, so the two are handled identically.
 */
package com.hy.up91.android.edu.view.fragment;

import com.nd.hy.android.hermes.assist.callback.TagsCallback;

import java.util.List;

class LeftDrawerDataCallback implements TagsCallback {
    final LeftDrawerFragment$11 owner;

    LeftDrawerDataCallback(LeftDrawerFragment$11 owner) {
        this.owner = owner;
    }

    @Override
    public void onTagsUpdated(List<String> tags) {
        owner.outer.updateTags(tags);
    }

    @Override
    public void onTagsRefreshed(List<String> tags) {
        owner.outer.updateTags(tags);
    }

}
