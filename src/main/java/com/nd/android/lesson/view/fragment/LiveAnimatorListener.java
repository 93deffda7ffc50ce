package com.nd.android.lesson.view.fragment;

class LiveAnimatorListener implements com.nineoldandroids.a.a_2.a_3 {
    final LiveVideoDialogFragment fragment;

    LiveAnimatorListener(LiveVideoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void d(com.nineoldandroids.a.a_2 animation) {
    }

    @Override public void c(com.nineoldandroids.a.a_2 animation) {
    }

    @Override public void b(com.nineoldandroids.a.a_2 animation) {
    }

    @Override public void a(com.nineoldandroids.a.a_2 animation) {
    }
}
