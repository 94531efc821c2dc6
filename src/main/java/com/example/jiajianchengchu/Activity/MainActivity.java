/*
 * Launch screen that picks the app language from the system locale, resets shared state, starts
 * BleUtil and Bugly, and then goes on to HomeActivity. It moves on at once when
 * SqliteUtil.User_Read_isfirst returns true, the device is below Android 6.0, or fine location is
 * already granted. Otherwise a hint dialog is shown first, and HomeActivity opens after the cancel
 * button or after the permission result. Each path that starts HomeActivity also finishes this
 * activity.
 */
package com.example.jiajianchengchu.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.example.jiajianchengchu.Ble.BleUtil;
import com.example.jiajianchengchu.Data.SqliteUtil;
import com.example.jiajianchengchu.Data.Variables;
import com.example.jiajianchengchu.R;
import com.example.jiajianchengchu.Util.AppUtil;
import com.example.jiajianchengchu.Util.ScreenFitUtil;
import com.example.jiajianchengchu.View.DialogHint;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    private DialogHint myDialogHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏显示，不跟随手机屏幕自动旋转

        Locale systemLocal ;
        // getLocales exists only from API 24; older versions read the single locale field.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            systemLocal=getResources().getConfiguration().getLocales().get(0);
        }else {
            systemLocal=getResources().getConfiguration().locale;
        }

        // Locale.CHINESE.toString() is "zh", so this matches any Chinese locale whatever its
        // region.
        boolean isChinese=TextUtils.equals(systemLocal.getLanguage(), Locale.CHINESE.toString());

        if (isChinese){
            // Traditional Chinese is chosen for Taiwan or Hong Kong, or for a display country
            // containing 中國. For example, zh_TW gives traditional, zh_CN gives simplified, and
            // fr_FR falls to English, the only other language offered.
            if (systemLocal.getCountry().contains("TW") || systemLocal.getCountry().contains("HK") || systemLocal.getDisplayCountry().contains("中國")){
                AppUtil.changeAppLanguage(this, Locale.TRADITIONAL_CHINESE);//台灣的中文
            }else {
                AppUtil.changeAppLanguage(this,Locale.CHINESE);
            }
        }else {
            AppUtil.changeAppLanguage(this,Locale.ENGLISH);
        }

        init();
    }

    /**
     * Resets the shared NullChannelData bytes to fixed defaults and empties the log list shown on
     * the home fragment, so each launch starts with no log lines.
     */
    private void variables_init(){
        Variables.NullChannelData[0] = 0x00;
        Variables.NullChannelData[1] = 0x00;
        Variables.NullChannelData[2] = 0x00;
        Variables.NullChannelData[3] = 0x00;
        Variables.NullChannelData[4] = 0x00;
        Variables.NullChannelData[5] = 0x00;
        Variables.NullChannelData[6] = 0x00;
        Variables.NullChannelData[7] = 0x00;
        Variables.NullChannelData[8] = 0x01;
        Variables.NullChannelData[9] = 0x01;
        Variables.NullChannelData[10] = 0x00;
        Variables.NullChannelData[11] = 0x00;

        Variables.setLogList.clear();
    }

    //初始化
    private void init() {
        variables_init();
        BleUtil.init(this);
        Beta.autoCheckUpgrade = false;
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // The || short-circuits, so the permission is checked only on Android 6.0 and above, and
        // only when the stored flag is false.
        if (SqliteUtil.User_Read_isfirst(this) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            turn_to_home();
        } else {
            // Setting this to 1 before asking also stops frag_home from requesting the permission
            // again when its connect button is pressed, because it asks only while the counter is
            // 0.
            Variables.ApplyForPermissionNum = 1;
            hint_dialog();
        }
    }

    //弹窗
    private void hint_dialog() {//调出一个弹窗提示用户使用这个App需要开启手机的位置权限
        myDialogHint = new DialogHint(this);
        myDialogHint.setBtnOkClickListener(new DialogHint.onBtnOkClickListener() {
            @Override
            public void onOneClick() {
                // Request code 3 is the one onRequestPermissionsResult waits for; that callback,
                // not this click, opens HomeActivity.
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3);
                if (myDialogHint != null) {
                    myDialogHint.cancel();
                }
            }
        });
        myDialogHint.setBtnCancelClickListener(new DialogHint.onBtnCancelClickListener() {
            @Override
            public void onTwoClick() {
                // Declining still goes on to HomeActivity, just without the permission.
                turn_to_home();
                if (myDialogHint != null) {
                    myDialogHint.cancel();
                }
            }
        });
        myDialogHint.show();
    }


    //跳转到首页
    private void turn_to_home() {
        Intent intent = new Intent(MainActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override//用户是否授予位置权限
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Home opens whatever the user chose; only the request code is checked, not grantResults.
        if (requestCode == 3) {
            turn_to_home();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            ScreenFitUtil.setCustomDensity(this, getApplication());
        }
    }

}
