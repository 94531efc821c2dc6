/*
 * A progress bar that draws its own percentage text in white, centered over the bar. setProgress
 * works out the text before passing the value on, and onDraw paints it at two thirds of the bar
 * height.
 */
package com.example.jiajianchengchu.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ShowTextProgressBar extends ProgressBar {

    String text;
    Paint mPaint;

    public ShowTextProgressBar(Context context) {
        super(context);
        initText();
    }

    public ShowTextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initText();
    }

    public ShowTextProgressBar(Context context, AttributeSet attrs) {
        super(context,attrs);
        initText();
    }

    @Override
    public synchronized void setProgress(int progress) {
        setText(progress);
        super.setProgress(progress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        // Integer division comes first: a 60-pixel-high bar gives 60 / 3 * 2 = 40.
        this.mPaint.setTextSize(getHeight()/3*2);
        this.mPaint.getTextBounds(this.text, 0, this.text.length(), rect);
        // The text bounds are measured from the baseline, so subtracting their center places the
        // middle of the text at the middle of the view; y is the baseline passed to drawText.
        int x = (getWidth() / 2) - rect.centerX();
        int y = (getHeight() / 2) - rect.centerY();
        canvas.drawText(this.text, x, y, this.mPaint);
    }

    //初始化，画笔
    private void initText() {
        this.mPaint = new Paint();
        this.mPaint.setColor(Color.WHITE);
    }

    //设置文字内容
    private void setText(int progress) {
        // Integer percentage rounded down: progress 30 with max 60 gives 3000 / 60 = 50, shown as
        // "50%"; 1 of 3 gives "33%".
        this.text = String.valueOf(progress * 100 / this.getMax()) + "%";
    }
}
