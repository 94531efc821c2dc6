package com.example.jiajianchengchu.Util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class AppUtil {

    /**
     * Switches the resources of the context and of the application to the locale, so the screens
     * opened afterwards show that language.
     */
    public static void changeAppLanguage(Context context, Locale locale) {
        for (Resources res : new Resources[]{context.getResources(), context.getApplicationContext().getResources()}) {
            Configuration config = res.getConfiguration();
            config.setLocale(locale);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }
}
