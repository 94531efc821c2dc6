/*
 * A progress dialog built from the dialog_progress layout that cannot be closed by an outside
 * touch or the back key; callers set the bar's maximum and value, and every cancel also resets the
 * bar to zero.
 */
package com.example.jiajianchengchu.View;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

import com.example.jiajianchengchu.R;

public class DialogProgress extends AlertDialog {

    private ProgressBar stpbProgress;

    public DialogProgress(Context context) {
        super(context);
        setContentView();
    }

    private void setContentView(){
        show();
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_progress);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        cancel();

        setCancelable(false);

        stpbProgress = window.findViewById(R.id.stpb_progress);
    }

    @Override
    public void cancel() {
        super.cancel();
        // During setup cancel() runs before the bar is found, so the field is still null there.
        if (stpbProgress != null) {
            stpbProgress.setProgress(0);
        }
    }

    public void setProgress(int progress){
        stpbProgress.setProgress(progress);
    }

    public void setMaxProgress(int maxProgress){
        stpbProgress.setMax(maxProgress);
    }

}
