/*
 * A settings dialog with two text fields and an on/off pair, built hidden from the dialog_remote
 * layout and filled from the constructor's arguments. The on/off state lives in KeyValue and is
 * drawn by update_remote_key; the on and off buttons only notify their listeners, so the caller
 * has to call update_remote_key to change it. Results are read back through getEdit1, getEdit2 and
 * getKeyValue. All five buttons only forward to their listeners, and the dialog never closes
 * itself on a click.
 */
package com.example.jiajianchengchu.View;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jiajianchengchu.R;

//该控件由其他登录界面的样式导入，更正成了适用于我们项目的界面显示
public class DialogRemote extends AlertDialog{
    /*
         <summary>
         本文件只能由界面继承，在页面前所有的初始化工作都完成的情况下，可以显示数据
         函数调用：构造（）、getXxx、setXxx
         </summary>
     */

    //activity不可以缺
    private Activity activity;

    //确定按钮
    private LinearLayout btnOk;
    //返回按钮和退出按钮
    private LinearLayout btnBack;
    private LinearLayout btnExit;

    //远程设置界面的一些控件
    private EditText edit1;
    private EditText edit2;

    private TextView btnOn;
    private TextView btnOff;
    /**
     * 0 marks the off button with blue_2, and any other value marks the on button; the value is
     * stored as given, so non-zero values are not reduced to 1.
     */
    private int KeyValue = 0;



    //以下是按钮的监听器
    private onBtnOneClickListener BtnOneClickListener;//返回按钮
    private onBtnTwoClickListener BtnTwoClickListener;//退出按钮
    private onBtnOnClickListener BtnOnClickListener;//开按钮
    private onBtnOffClickListener BtnOffClickListener;//关按钮
    private onBtnOkClickListener BtnOkClickListener;//确定按钮
    //列表内容的接口
    public interface onListViewDialogListener
    {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
    private onListViewDialogListener listener;
    //列表点击事件的监听接口
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(listener != null){
                listener.onItemClick(parent,view,position,id);
            }
        }
    };

    //以下是构造函数
    public DialogRemote(Context context, int curKey, String title1, String title2){
        super(context);
        activity = (Activity)context;
        //开始处理界面设置
        init(curKey,title1,title2);
    }

    public String getEdit1(){
        // Returns the field's current text exactly as typed, with no trimming or checks.
        return edit1.getText().toString();
    }
    public String getEdit2(){
        return edit2.getText().toString();
    }
    public int getKeyValue(){
        return KeyValue;
    }

    /**
     * Example: 0 gives on white and off blue_2, while 1 or -1 gives the reverse. It sets button
     * backgrounds, so it can only run after init has found the buttons.
     */
    public void update_remote_key(int curKey){
        if (curKey == 0){
            btnOn.setBackground(getContext().getDrawable(R.color.white));
            btnOff.setBackground(getContext().getDrawable(R.color.blue_2));
        }
        else {
            btnOn.setBackground(getContext().getDrawable(R.color.blue_2));
            btnOff.setBackground(getContext().getDrawable(R.color.white));
        }
        KeyValue = curKey;
    }
    @SuppressLint("SetTextI18n")
    private void init(int curKey, String title1, String title2){
        // The dialog is shown once so its window is set up before the custom layout and attributes
        // are applied, then hidden again by cancel() below.
        show();//先把当前的几个基础设置完毕之后再调用这个函数，我拆走了里面的内容，吐了，先在吧这个函数放到这里吧
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_remote);//这个窗口设置共有的一个部分
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // Rounds the screen width down to a multiple of 5, e.g. 1082 / 5 * 5 = 1080, so the dialog
        // spans nearly the full width.
        params.width = activity.getResources().getDisplayMetrics().widthPixels / 5 * 5;
        // With FLAG_DIM_BEHIND set, content behind the dialog is darkened by half.
        params.dimAmount = 0.5f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        //允许输入框弹出软键盘
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Nothing in this class shows the dialog again, so it stays hidden until the caller calls
        // show().
        cancel();//先隐藏，有要求，用户点击设置按钮再显示

        //初始化控件
        btnBack = window.findViewById(R.id.dialog_remote_btn_back);
        btnExit = window.findViewById(R.id.dialog_remote_btn_exit);
        btnOn = window.findViewById(R.id.dialog_remote_btn_on);
        btnOff = window.findViewById(R.id.dialog_remote_btn_off);
        edit1 = window.findViewById(R.id.dialog_remote_edit_1);
        edit2 = window.findViewById(R.id.dialog_remote_edit_2);
        btnOk = window.findViewById(R.id.dialog_remote_btn_sure);
        // Runs after the buttons are found, since it sets their backgrounds, and sets KeyValue to
        // the starting state.
        update_remote_key(curKey);
        edit1.setText(title1);
        edit2.setText(title2);
        //最后初始化事件
        initEvent();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    //设置列表内容点击事件
    public void setOnListViewDialogListener(onListViewDialogListener listener){
        this.listener = listener;
    }
    //设置按钮的点击事件
    private void initEvent(){
        //返回按钮
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BtnOneClickListener!= null){
                    BtnOneClickListener.onOneClick();
                }
            }
        });
        //退出按钮
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BtnTwoClickListener!= null){
                    BtnTwoClickListener.onTwoClick();
                }
            }
        });
        // The on button only notifies its listener; KeyValue and the button colors stay unchanged
        // until update_remote_key is called.
        btnOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BtnOnClickListener!= null){
                    BtnOnClickListener.onOnClick();
                }
            }
        });
        btnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BtnOffClickListener!= null){
                    BtnOffClickListener.onOffClick();
                }
            }
        });
        // The confirm button only notifies its listener, which can read the entered values through
        // the getters.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BtnOkClickListener!= null){
                    BtnOkClickListener.onOkClick();
                }
            }
        });
    }
    //按键点击事件 按钮，
    public void setBtnOneClickListener(onBtnOneClickListener btnOneClickListener){
        this.BtnOneClickListener = btnOneClickListener;
    }
    public interface onBtnOneClickListener{
        void onOneClick();
    }
    //按键点击事件 按钮
    public void setBtnTwoClickListener(onBtnTwoClickListener btnTwoClickListener){
        this.BtnTwoClickListener = btnTwoClickListener;
    }
    public interface onBtnTwoClickListener{
        void onTwoClick();
    }

    //按键点击事件 开
    public void setBtnOnClickListener(onBtnOnClickListener btnOnClickListener){
        this.BtnOnClickListener = btnOnClickListener;
    }
    public interface onBtnOnClickListener{
        void onOnClick();
    }
    public void setBtnOffClickListener(onBtnOffClickListener btnOffClickListener){
        this.BtnOffClickListener = btnOffClickListener;
    }
    public interface onBtnOffClickListener{
        void onOffClick();
    }
    public void setBtnOkClickListener(onBtnOkClickListener btnOkClickListener){
        this.BtnOkClickListener = btnOkClickListener;
    }
    public interface onBtnOkClickListener{
        void onOkClick();
    }
}
