/*
 * Routes touch events from the GSDocView to the live video fragment: a single tap toggles the
 * fragment's bars and a double tap calls showFillView on the view, both marked as handled.
 */
package com.nd.android.lesson.view.fragment;

import com.gensee.pdu.GSDocView;

class DocViewListener implements GSDocView.OnDocViewEventListener{

        final LiveVideoDialogFragment fragment;

        DocViewListener(LiveVideoDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override public boolean onSingleClicked(GSDocView docView) {
            fragment.toggleBars();
            return true;
        }

        /**
         * Returning false leaves the end of a horizontal swipe unhandled here.
         */
        @Override public boolean onEndHDirection(GSDocView docView, int end) {
            return false;
        }

        @Override public boolean onDoubleClicked(GSDocView docView) {
            docView.showFillView();
            return true;
        }
    }
