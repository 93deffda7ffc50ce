/*
 * Stand-in for the live-video SDK's GL document renderer: the plain GSDocView stand-in.
 */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;

import com.gensee.pdu.GSDocView;

public class GSDocViewGx extends GSDocView {

    public GSDocViewGx(Context context) {
        super(context);
    }

    public GSDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSDocViewGx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
