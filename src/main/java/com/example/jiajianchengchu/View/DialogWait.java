/*
 * A waiting dialog based on ProgressDialog that replaces its standard content with the dialog_wait
 * layout, whose image is given the anim_upload_progress animation. The layout is built in
 * onCreate, so it is applied when the dialog is first shown rather than at construction; the
 * second constructor lets the caller pick a theme.
 */
package com.example.jiajianchengchu.View;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.example.jiajianchengchu.R;

public class DialogWait extends ProgressDialog {


    private Context context;
    public DialogWait(Context context) {
        super(context);
        this.context = context;
    }

    public DialogWait(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; the setContentView call below replaces the content installed by
        // super.onCreate.
        View v = View.inflate(getContext(), R.layout.dialog_wait, null);
        ImageView iv_bg = v.findViewById(R.id.iv_bg);
        Animation upload_progress = AnimationUtils.loadAnimation(getContext(), R.anim.anim_upload_progress);
        iv_bg.setAnimation(upload_progress);
        setContentView(v);
    }



    @Override
    public void show() {
        super.show();
    }
}
