package com.example.jiajianchengchu;

import static org.robolectric.Shadows.shadowOf;

import com.example.jiajianchengchu.Activity.HomeActivity;
import com.example.jiajianchengchu.Activity.Privacy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import radio.WalkieTalkie;

/**
 * Starts the app under Robolectric, as a phone with Bluetooth LE whose user allowed location,
 * with the radio stand-in switched on nearby. It prints the home page and saves screenshots to
 * target/screens/: the home page, the privacy page, and the home page after connecting to the radio
 * and reading it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Phone.boot();
        Phone.grantLocation();
        WalkieTalkie radio = new WalkieTalkie();
        radio.poke(0, "0000854300003543");
        radio.poke(0x1000, "42415345");
        radio.setEnable350M(1);
        radio.putInRange();

        ActivityController<HomeActivity> home = Phone.launch();
        show(home.get(), "home");
        Phone.click(home.get(), R.id.home_btn_privacy);
        Privacy privacy = Robolectric.buildActivity(Privacy.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        Phone.screenshot(privacy, "privacy");
        System.out.println("== privacy page: target/screens/privacy.png");
        Phone.click(privacy, R.id.privacy_btn_back);
        Phone.connect(home);
        Phone.session(home.get(), R.id.frag_home_btn_read);
        show(home.get(), "home-read");
    }

    private static void show(HomeActivity home, String name) throws Exception {
        System.out.println("== " + name + ": channel " + Phone.text(home, R.id.frag_home_tv_channel)
                + " '" + Phone.text(home, R.id.frag_home_channel_name) + "'"
                + ", RX " + Phone.text(home, R.id.frag_home_rx)
                + ", TX " + Phone.text(home, R.id.frag_home_tx)
                + ", Bluetooth " + Phone.text(home, R.id.frag_home_ble_mac)
                + " [" + Phone.text(home, R.id.frag_home_ble_state) + "]");
        Phone.screenshot(home, name);
        System.out.println("   screenshot: target/screens/" + name + ".png");
    }
}
