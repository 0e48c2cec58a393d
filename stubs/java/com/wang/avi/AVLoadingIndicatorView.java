package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Stand-in for AVLoadingIndicatorView (known here by its obfuscated method names): a spinning indicator; c()/d() show it, a() hides it. */
public class AVLoadingIndicatorView extends ProgressBar {
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** hide */
    public void a() {
        setVisibility(GONE);
    }

    /** show */
    public void c() {
        setVisibility(VISIBLE);
    }

    /** show */
    public void d() {
        c();
    }
}
