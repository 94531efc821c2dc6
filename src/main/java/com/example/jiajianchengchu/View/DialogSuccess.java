/*
 * A dialog showing a message and a success icon that closes itself 2000 ms after each show. The
 * constructor builds it hidden, and the caller then calls show(). The close runs as a Runnable
 * posted on the message view, so it shares that view's thread and can be rescheduled.
 */
package com.example.jiajianchengchu.View;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Window;
import android.widget.TextView;

import com.example.jiajianchengchu.R;
import com.example.jiajianchengchu.Util.RenderingView;

/*
本类用于显示成功提示，显示两秒后自动关闭
 */
public class DialogSuccess extends AlertDialog {
    /**
     * Assigned before setContentView runs, because that method writes it into the message view.
     */
    private final String hintMsg;
    private Context context;

    private TextView tvWarnMsg;
    private final Runnable close = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    public DialogSuccess(Context context, String hintMsg) {
        super(context);
        this.context = context;
        this.hintMsg = hintMsg;
        setContentView();
    }

    private void setContentView(){
        show();
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_success);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        cancel();

        tvWarnMsg = window.findViewById(R.id.tv_hint_msg);
        tvWarnMsg.setText(hintMsg);

        RenderingView renderingView = window.findViewById(R.id.rendering_view);
        renderingView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_success));
    }

    @Override
    public void show() {
        super.show();

        // Each show closes 2000 ms later; showing again within that time drops the earlier close.
        if (tvWarnMsg != null) {
            tvWarnMsg.removeCallbacks(close);
            tvWarnMsg.postDelayed(close, 2000);
        }
    }
}
