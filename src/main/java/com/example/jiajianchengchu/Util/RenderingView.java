/*
 * An ImageView subclass with no behaviour of its own: each of its three constructors passes its
 * arguments straight to the matching ImageView constructor, so layouts can inflate it.
 */
package com.example.jiajianchengchu.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image of dialog_success.
 */
public class RenderingView extends ImageView {

    public RenderingView(Context context) {
        super(context);
    }

    public RenderingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RenderingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
