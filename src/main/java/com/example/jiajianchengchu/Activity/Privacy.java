package com.example.jiajianchengchu.Activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.jiajianchengchu.R;

/**
 * The privacy page: what the app does with the location permission and where the data stays.
 */
public class Privacy extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏显示，不跟随手机屏幕自动旋转
        findViewById(R.id.privacy_btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
