package com.calbetor;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Gives a context the language that the app saved in its default preferences under "language".
 */
public class LocaleManager {

    public static Context setLocale(Context base) {
        String language = PreferenceManager.getDefaultSharedPreferences(base).getString("language", null);
        if (language == null) {
            return base;
        }
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return base.createConfigurationContext(configuration);
    }
}
