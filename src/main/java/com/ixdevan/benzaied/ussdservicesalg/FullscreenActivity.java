/*
 * A language picker: each button stores "ar" or "fr" under "example_list", the key read by
 * loadlanguage in Call_Forward. It then opens MainActivity and finishes, so Back does not return
 * here.
 */
package com.ixdevan.benzaied.ussdservicesalg;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

public class FullscreenActivity extends Activity {
    SharedPreferences sharedPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
         sharedPre =PreferenceManager.getDefaultSharedPreferences(this);
        findViewById(R.id.arabe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SharedPreferences.Editor editor=sharedPre.edit();
                editor.putString("example_list","ar");
                // apply writes to disk later, but the in-memory value is set at once, so the next
                // activity already reads the new language.
                editor.apply();
                startActivity(new Intent(FullscreenActivity.this,MainActivity.class));
                // Finishing removes the picker from the back stack.
                finish();

            }
        });

        findViewById(R.id.francais).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SharedPreferences.Editor editor=sharedPre.edit();
                editor.putString("example_list","fr");
                editor.apply();
                startActivity(new Intent(FullscreenActivity.this,MainActivity.class));
                finish();

            }
        });
    }
}
