/*
 * Lists extra service codes from one of three sets of string resources, with ad banners mixed into
 * the list, and offers menu actions for sharing, rating, settings and two dialogs. The integer
 * extra "mynym" picks the set. onCreate first applies the saved language, then fills milist
 * through populateAnnonc_ads. Only after that does it hand the list, the number and the fragment
 * manager to RecycleViewAdapter_Plus. The floating button opens a mail composer for suggesting a
 * code.
 */
package com.ixdevan.benzaied.ussdservicesalg;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.ixdevan.benzaied.ussdservicesalg.utiles.CodeModel_list;
import com.ixdevan.benzaied.ussdservicesalg.utiles.Omi;
import com.ixdevan.benzaied.ussdservicesalg.utiles.RecycleViewAdapter_Plus;
import com.ixdevan.benzaied.ussdservicesalg.utiles.abou;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Locale;

public class PlusdeServicesActivity extends AppCompatActivity {


    TabLayout tabLayout;
    /**
     * Holds both AdView banners and CodeModel_list rows, which is why the element type is Object
     * and why the adapter receives elements of two kinds.
     */
    ArrayList<Object> milist = new ArrayList<>();
    RecycleViewAdapter_Plus adapter;
    private ShareActionProvider mShareActionProvider;
    /**
     * Picks which string arrays fill the list, and is also passed to the adapter.
     */
    int mynym;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so that the layout and the string arrays read below
        // resolve under the chosen locale.
        loadlanguage();
        setContentView(R.layout.activity_plus_deservices);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Without the extra, the default 60301 applies. Any value other than 60302 or 60303
        // reaches the last branch, so an unknown number still shows the third set of arrays.
        mynym = getIntent().getIntExtra("mynym", 60301);

        if (mynym == 60302) {
            // The three arrays are parallel: index i of codes, titles and subtitles makes one row.
            // The subtitles length sets the row count, so codes and titles need at least as many
            // entries.
            populateAnnonc_ads(getResources().getStringArray(R.array.ussd_djz),
                    getResources().getStringArray(R.array.plus_de_service_djz),
                    getResources().getStringArray(R.array.plus_de_service_djzz));
        } else if (mynym == 60303) {
            populateAnnonc_ads(getResources().getStringArray(R.array.ussd_oo),
                    getResources().getStringArray(R.array.plus_de_service_oo),
                    getResources().getStringArray(R.array.plus_de_service_ooo));
        } else {
            populateAnnonc_ads(getResources().getStringArray(R.array.ussd_or),
                    getResources().getStringArray(R.array.plus_de_service_or),
                    getResources().getStringArray(R.array.plus_de_service_orr));
        }


        LinearLayoutManager lnm = new LinearLayoutManager(this);
        // The list is already filled at this point, so the adapter starts out with every row.
        adapter = new RecycleViewAdapter_Plus(milist, mynym, getSupportFragmentManager(), this);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(lnm);
        rv.setAdapter(adapter);
        findViewById(R.id.fab1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with the mailto data URI below targets mail apps and prefills a
                // subject and an opening line in French.
                Intent i = new Intent(Intent.ACTION_SENDTO);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "je propose un code");
                i.putExtra(Intent.EXTRA_TEXT, " je vous propose ce code:");
                i.setData(Uri.parse("mailto:suggestions@mail.example"));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        MenuItem item = menu.findItem(R.id.share);
        ShareActionProvider provider = (ShareActionProvider) MenuItemCompat
                .getActionProvider(item);
        // The share intent is set once, when the menu is created. It carries a store link built
        // from this app's package name.
        provider.setShareIntent(getDefaultIntent());
        return super.onCreateOptionsMenu(menu);
    }

    private Intent getDefaultIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        final String appName = "https://play.google.com/store/apps/details?id=" + getPackageName();
        final String text = "Install this app " + appName;
        // The wildcard type lets the chooser offer any receiving app, though the only payload is
        // EXTRA_TEXT.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the app's store page as a web URL through ACTION_VIEW, and the system picks
            // the app that handles it.
            case (R.id.rate):
                final String appName = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(appName));
                startActivity(intent1);

                return true;
            case (R.id.menu_seting):

                Intent intent2 = new Intent(this, SettingsActivity.class);
                startActivity(intent2);
                return true;
            case (R.id.menu_about):
                FragmentManager fmAbout = getSupportFragmentManager();
                abou diaAbout = new abou();
                diaAbout.show(fmAbout, "miidiaalog");
                return true;
            case R.id.omi:
                FragmentManager fmAbou = getSupportFragmentManager();
                Omi omi = new Omi();
                // Uses the same fragment tag as the about dialog.
                omi.show(fmAbou, "miidiaalog");
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Reads the "example_list" preference, with "fr" as its default. Only "ar" selects an Arabic
     * locale, and any other value, "fr" included, sets a locale with no language.
     * Locale.setDefault changes the default for the whole process, not just this activity.
     */
    public void loadlanguage() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String languageToLoad = prefs.getString("example_list", "fr");
        if (languageToLoad.equals("ar")) {
            Locale locale = new Locale(languageToLoad);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        } else {
            Locale locale = new Locale("");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    private void populateAnnonc_ads(String[] codes, String[] titles, String[] subtitles) {

        // Cleared first so that a second call does not append another copy of the rows.
        milist.clear();

        // an ad banner is inserted whenever the list size is a multiple of 8
        for (int i = 0; i < subtitles.length; i++) {
            // Each banner is followed directly by a row, so banners land before rows 0, 7, 14 and
            // so on. With 10 subtitles the list is ad, rows 0 to 6, ad, rows 7 to 9, which makes
            // 12 entries. An empty subtitles array gives an empty list with no banner.
            if (milist.size() % 8 == 0) {
                AdView mAdView = new AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                AdRequest adRequest = new AdRequest.Builder().build();
                // Each banner starts loading its ad as soon as it is created, before the adapter
                // places it on screen.
                mAdView.loadAd(adRequest);
                milist.add(mAdView);
                milist.add(new CodeModel_list(titles[i], subtitles[i], codes[i]));
            } else {
                milist.add(new CodeModel_list(titles[i], subtitles[i], codes[i]));
            }
        }

    }
}
