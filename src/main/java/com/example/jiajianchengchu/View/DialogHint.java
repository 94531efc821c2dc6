/*
 * Shows a consent prompt with agree and decline buttons and a message in which one span opens the
 * Privacy activity. onCreate sets the layout, then initView fills in the texts and spans and
 * initEvent forwards the two button clicks to the listeners the caller sets. The dialog does not
 * close itself on either button, so what happens next is up to those listeners.
 */
package com.example.jiajianchengchu.View;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.jiajianchengchu.Activity.Privacy;
import com.example.jiajianchengchu.R;

public class DialogHint extends Dialog {

    private Button BtnOK, BtnCancel;
    private TextView TvHint;

    private onBtnOkClickListener BtnOkClickListener;
    private onBtnCancelClickListener BtnCancelClickListener;


    public void setBtnOkClickListener(onBtnOkClickListener onBtnOkClickListener) {
        BtnOkClickListener = onBtnOkClickListener;
    }

    public void setBtnCancelClickListener(onBtnCancelClickListener BtnCancelClickListener) {
        this.BtnCancelClickListener = BtnCancelClickListener;
    }

    public DialogHint(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_hint);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);

        // initView runs first because initEvent uses the buttons it finds.
        initView();
        initEvent();
    }

    private void initEvent() {

        BtnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BtnOkClickListener != null) {
                    BtnOkClickListener.onOneClick();
                }
            }
        });

        BtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BtnCancelClickListener != null) {
                    BtnCancelClickListener.onTwoClick();
                }
            }
        });
    }

    private void initView() {
        BtnOK = this.findViewById(R.id.dialog_btn_ok);
        BtnCancel = this.findViewById(R.id.dialog_btn_cancel);
        TvHint = this.findViewById(R.id.tv_hint_text);

        // The buttons read "agree and continue" and "disagree and exit".
        BtnOK.setText("同意并继续");
        BtnCancel.setText("不同意并退出");

        SpannableStringBuilder spannable = new SpannableStringBuilder();
        /*-----------------  设置蓝色字体并点击进详情  -----------*/
        spannable.append("  欢迎使用App，在你使用时，App需要获取位置权限，App方能正常使用手机蓝牙功能。我们非常重视你的隐私保护和个人信息保护。在使用App服务前，请认真阅读《用户协议与隐私政策》全部条款。你同意并接受全部条款后开始使用我们的服务");
        // Characters 79 to 90 of the message, with the end excluded, get both this click span and
        // the blue colour below. The offsets must change if the message text changes.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
               // Starts the Privacy screen from the dialog's own context.
               getContext().startActivity(new Intent(getContext(), Privacy.class));
            }

        }, 79, 90, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TvHint.setTextSize(15);
        TvHint.setText(spannable);

         // The colour span is added after the first setText, so the text is set again below, after
         // LinkMovementMethod is enabled.
         spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")),79, 90, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         TvHint.setMovementMethod(LinkMovementMethod.getInstance());//开启点击事件支持，否则点击无效
         TvHint.setText(spannable);

         // The final setting: a tap outside is ignored, which overrides the true set in onCreate.
         setCanceledOnTouchOutside(false);
    }

    /**
     * onOneClick is called for the agree button, and onTwoClick from the other interface for the
     * decline button.
     */
    public interface onBtnOkClickListener {
        void onOneClick();
    }

    public interface onBtnCancelClickListener {
        void onTwoClick();
    }
}
