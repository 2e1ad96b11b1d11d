package com.ixdevan.benzaied.ussdservicesalg;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: the language, stored under "example_list" as "ar" or "fr", which
 * loadlanguage reads when a screen opens.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_general);
    }
}
