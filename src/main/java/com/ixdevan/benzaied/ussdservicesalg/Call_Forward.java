/*
 * Starts call-forwarding USSD requests by dialing them with ACTION_CALL, and keeps a text
 * description of the last forwarding choice in the default shared preferences to show as status.
 * The spinner index posi picks one of four conditions (0 all calls/21, 1 no answer/61, 2
 * unreachable/62, 3 busy/67). The activate and check buttons both use it. Cancel dials ##002# and
 * clears the stored status. loadlanguage must run before setContentView so the layout is inflated
 * in the chosen locale. The options menu adds share, rate, two dialogs and settings.
 */
package com.ixdevan.benzaied.ussdservicesalg;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdevan.benzaied.ussdservicesalg.utiles.Omi;
import com.ixdevan.benzaied.ussdservicesalg.utiles.abou;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class Call_Forward extends AppCompatActivity {
    private EditText ed;
    private Spinner spinner;
    /**
     * Spinner index, 0 to 3; the int default 0 means "all calls" before any selection event.
     */
    private int posi;
    TextView statusView;
    private String message=null;
    private AdView mAdview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, otherwise strings in the inflated layout keep the
        // previous locale.
        loadlanguage();

        setContentView(R.layout.activity_call__forward);

        mAdview=findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdview.loadAd(adRequest);

      statusView =findViewById(R.id.vv);
        message=PreferenceManager.getDefaultSharedPreferences(this).getString("renvoi",null);
        if (message !=null){
            statusView.setText(getResources().getString(R.string.Appelrenvoyersi)+":"+message);
        }
        else {
            statusView.setText(getResources().getString(R.string.pasderenvoiedappel));

        }

        ed=findViewById(R.id.editText);
        Button activate =findViewById(R.id.activate);
        Button cancel =findViewById(R.id.cancel);
        Button check =findViewById(R.id.check);
        spinner=findViewById(R.id.spinner);


        // Entry order in R.array.renvoie must match the posi branches 0 to 3 below.
        ArrayAdapter<CharSequence> adapt= ArrayAdapter.createFromResource(this, R.array.renvoie, android.R.layout.simple_spinner_item);
        adapt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapt);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                posi=spinner.getSelectedItemPosition();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                posi=0;

            }
        });

        activate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed number is placed inside the code and '#' is written as %23 so it is
                // not taken as a URI fragment, e.g. number 123 gives "tel: * * 21 *123%23".
                if (posi==0){
                    Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel: * * 21 *"+ed.getText().toString()+"%23"));
                    Kalim(i);
                    // The preference is written right after the dial attempt, even if Kalim
                    // swallowed a SecurityException.
                    final SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(Call_Forward.this).edit();
                    // Stored text is the condition label followed by the number in parentheses,
                    // e.g. label + "(123)".
                    editor.putString(getResources().getString(R.string.renvoi),getResources().getString(R.string.ForAllCalls)+"("+ed.getText().toString()+")");
                    editor.apply();


                }else if(posi==1){
                    Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel: * * 61 *"+ed.getText().toString()+"%23"));
                    Kalim(i);
                    final SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(Call_Forward.this).edit();
                    editor.putString(getResources().getString(R.string.renvoi),getResources().getString(R.string.NoAnswer)+"("+ed.getText().toString()+")");
                    editor.apply();

                }else if(posi==2){
                    Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:  * * 62 * "+ed.getText().toString()+"%23"));
                    Kalim(i);
                    final SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(Call_Forward.this).edit();
                    editor.putString(getResources().getString(R.string.renvoi),getResources().getString(R.string.Unreachabl)+"("+ed.getText().toString()+")");
                    editor.apply();
                }else if(posi==3){
                    Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:  * * 67 * "+ed.getText().toString()+"%23"));
                    Kalim(i);
                    final SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(Call_Forward.this).edit();
                    editor.putString(getResources().getString(R.string.renvoi),getResources().getString(R.string.Busy)+"("+ed.getText().toString()+")");
                    editor.apply();
                }

            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.encode turns each '#' into %23 so the whole code reaches the dialer.
                Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel: "+Uri.encode("##002#")));
                Kalim(i);
                final SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(Call_Forward.this).edit();
                // Putting null for a SharedPreferences key is the same as removing it, so
                // onPostResume then reads null and shows the no-forwarding text.
                editor.putString(getResources().getString(R.string.renvoi),null);
                editor.apply();

            }
        });

        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(posi==0){
                    // Each *#NN# code asks about the forwarding condition chosen in the spinner;
                    // nothing is stored here.
                    Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel: "+Uri.encode("* # 21 # ")));
                    Kalim(i);

                }else if(posi==1){
                    Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel: "+Uri.encode("*#61#")));
                    Kalim(i);
                }else if(posi==2){
                    Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel: "+Uri.encode("*#62#")));
                    Kalim(i);
                }else if(posi==3){
                    Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel: "+Uri.encode("*#67#")));
                    Kalim(i);
                }
            }
        });
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs after onCreate and again after each return to this screen, so the status text
        // follows the last activate or cancel.
        message=PreferenceManager.getDefaultSharedPreferences(this).getString(getResources().getString(R.string.renvoi),null);
        if (message !=null){
            statusView.setText(getResources().getString(R.string.CallForwardwhen)+message);
        }
        else {

            statusView.setText(getResources().getString(R.string.NoCallForward));
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // Inflate the menu; this adds items to the action bar if it is present.
       getMenuInflater().inflate(R.menu.menu, menu);

        // The share item's provider gets a ready intent at menu creation; tapping share then needs
        // no extra handling in onOptionsItemSelected.
        ShareActionProvider shareAction=(ShareActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.share));

        shareAction.setShareIntent(getDefaultIntent());

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Builds a plain send intent whose text carries a store link made from this app's package
     * name.
     */
    private Intent getDefaultIntent(){
        Intent intent=new Intent(Intent.ACTION_SEND);
        String link="https://play.google.com/store/apps/details?id="+getPackageName();
        String text="Installer cette app "+link;
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_TEXT,text);
        return intent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        FragmentManager fm= getSupportFragmentManager();

        switch (item.getItemId()) {
            case R.id.rate:
                String link="https://play.google.com/store/apps/details?id="+getPackageName();
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(intent);
                return true;
            case R.id.omi:
                fm= getSupportFragmentManager();
                Omi omid=new Omi();
                // Both menu dialogs are shown with the same fragment tag.
                omid.show(fm,"miidiaalog");
                return true;
            case R.id.menu_about:
                fm= getSupportFragmentManager();
                abou aboud=new abou();
                aboud.show(fm,"miidiaalog");

                return true;
            case R.id.menu_seting:

                Intent i =new Intent(this, SettingsActivity.class);
                startActivity(i);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reads the "example_list" preference with default "fr". Only "ar" selects Arabic; any other
     * value sets the empty root locale, so default resources are used. The base context's
     * configuration is updated in place.
     */
    public void loadlanguage(){
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        String langPref = "example_list";
        String language = sharedPrefs.getString(langPref, "fr");


        if(language.equals("ar")){
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        else {
            Locale locale = new Locale("");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        }

    }
    /**
     * Starts the intent and catches SecurityException, which ACTION_CALL throws without the call
     * permission. The stack trace is printed, and the caller carries on as if the call had
     * started.
     */
    public void Kalim(Intent intent) {
        try {
            startActivity(intent);
        }catch(SecurityException e){
            e.printStackTrace();

        }
    }


}
