/*
 * Checks that the privacy page opens by two routes: the clickable link in the hint dialog that
 * MainActivity shows on start, and the privacy button on HomeActivity. Both routes pass the Intent
 * they started to one shared check. That check builds Privacy from the Intent, expects its text to
 * mention Bluetooth LE, and expects the back button to finish it.
 */
package com.example.jiajianchengchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.example.jiajianchengchu.Activity.MainActivity;
import com.example.jiajianchengchu.Activity.Privacy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    @Before
    public void setUp() {
        Phone.boot();
    }

    /**
     * Takes the started Intent rather than an activity, so both routes end in the same assertions.
     * The component is checked first, so a wrong target fails before Privacy is built from it.
     */
    private static void assertPrivacyPageOpens(Intent intent) {
        assertEquals(Privacy.class.getName(), intent.getComponent().getClassName());
        Privacy privacy = Robolectric.buildActivity(Privacy.class, intent).setup().get();
        assertTrue(Phone.text(privacy, R.id.privacy_text).contains("Bluetooth LE"));
        Phone.click(privacy, R.id.privacy_btn_back);
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void opensFromTheHintLink() {
        Robolectric.buildActivity(MainActivity.class).setup();
        TextView hint = ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_text);
        Spanned text = (Spanned) hint.getText();
        // Index 0 assumes the hint text holds at least one ClickableSpan; with none, the array
        // access throws. Calling onClick directly skips touch handling on the span.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(hint);
        // The link starts the activity through the application, so the launch is read from the
        // application's shadow. The home page test below reads its own activity's shadow instead.
        assertPrivacyPageOpens(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void opensFromTheHomePage() {
        // Location is granted before launch, as in the other tests that open HomeActivity; the
        // hint-link test does without it.
        Phone.grantLocation();
        com.example.jiajianchengchu.Activity.HomeActivity home = Phone.launch().get();
        Phone.click(home, R.id.home_btn_privacy);
        assertPrivacyPageOpens(shadowOf(home).getNextStartedActivity());
    }
}
