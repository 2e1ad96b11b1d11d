/*
 * Main screen of a menu of carrier USSD shortcuts. It shows a grid of cards that dial a USSD or
 * short number through ACTION_CALL, open a dialog fragment or start another activity. Which of
 * these a card does depends on the operator code held in myNum and on the prepaid flag
 * prpyerboolean. getmyNum reads myNum from the SIM, or the toolbar spinner in setUpActionBar sets
 * it by hand, and both paths relabel the cards to match. The two checkboxes flip the prepaid flag
 * and save it in default SharedPreferences under "prepayer". onCreate applies the saved language
 * before inflating the layout, then wires ads, toolbar, cards and labels, and onResume asks for
 * CALL_PHONE, which every call placed through Kalim needs.
 */
package com.ixdevan.benzaied.ussdservicesalg;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdevan.benzaied.ussdservicesalg.djezzy.Facture_Djezzy;
import com.ixdevan.benzaied.ussdservicesalg.djezzy.Facture_Djezzy_Carte;
import com.ixdevan.benzaied.ussdservicesalg.djezzy.Flexily_Change_Code_djezzy;
import com.ixdevan.benzaied.ussdservicesalg.djezzy.RechargeFragDjz;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.Fidelis;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.KalimniFragMOB;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.Lawin_sold;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.Salekinnplus;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.TransferFrag_Salekni;
import com.ixdevan.benzaied.ussdservicesalg.ooredoo.RechargeFragOO;
import com.ixdevan.benzaied.ussdservicesalg.ooredoo.TransfertFragOO;
import com.ixdevan.benzaied.ussdservicesalg.utiles.Omi;
import com.ixdevan.benzaied.ussdservicesalg.utiles.abou;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

/**
 * One listener serves every card, both checkboxes and the floating button, and onClick dispatches
 * on the view id. The store-link and secret-code views get their own anonymous listeners instead.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    // intialisation des boutons de notre UI

    public static final String TAG = "MainActivity";
    /**
     * Operator code that selects every branch in onClick and the card labels. It is static, so it
     * is shared by all instances and keeps its value across activity recreation while the process
     * lives. It stays 60301 until getmyNum or the spinner changes it. 0 means getmyNum found no
     * SIM, and any value other than 60301, 60302 or 60303 makes onClick show a toast instead of
     * acting.
     */
    public static int myNum = 60301;
    Toolbar toolbar;
    CardView callB;
    CardView emer;
    CardView sendmoni;
    CardView callBd;
    /**
     * Root of the card grid; cards and checkboxes are looked up through it, and it anchors every
     * permission Snackbar.
     */
    private View mLayout;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult to
     * recognise the CALL_PHONE answer.
     */
    private static final int REQUEST_PHONE_CALL = 0;
    /**
     * True means prepaid mode. It mirrors the "prepayer" preference (default true) and picks
     * between the prepaid and postpaid branches for codes 60301 and 60302; code 60303 never reads
     * it.
     */
    boolean prpyerboolean = true;
    /**
     * Together with postpay this acts as an exclusive pair: checking one box unchecks the other
     * and rewrites the preference in onClick.
     */
    CheckBox prepaye;
    CheckBox postpay;
    TabLayout tabLayout;
    /**
     * Interstitial that is loaded in onCreate and shown by its own listener the moment loading
     * completes.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private AdView mAdview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale must be set before setContentView, so that the inflated layout and every
        // later getString call resolve against the chosen language.
        loadlanguage();
        setContentView(R.layout.app_bar_main);
        mLayout = findViewById(R.id.simpleview);
        //start admo
        mAdview = findViewById(R.id.adView);
        // The banner request is built without targeting options; loading runs asynchronously, so
        // onCreate does not wait for it.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdview.loadAd(adRequest);
        //ad interstitial
        //Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // load it in the background.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Set AdListener: the interstitial is shown as soon as it is loaded.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shown straight from the load callback, so the interstitial appears as soon as it
                // arrives while this screen is open; the isLoaded check only guards the show call.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdClicked() {
            }
        });
        //end ad
        toolbar = findViewById(R.id.toolbar);
        // Installs the operator spinner; its selection listener may call getmyNum again and
        // relabel the cards once the spinner reports its first selection.
        setUpActionBar(toolbar);
        // Refreshes the static myNum from the SIM state. The return value is ignored because the
        // result lives in the field.
        getmyNum();
        // start cardview
        callB = findViewById(R.id.call);
        callB.setOnClickListener(this);
        // Every card except call is found through mLayout; all of them share this activity as
        // click listener.
        callBd = mLayout.findViewById(R.id.callnomani);
        callBd.setOnClickListener(this);
        CardView sendB = mLayout.findViewById(R.id.send);
        sendB.setOnClickListener(this);
        sendmoni = mLayout.findViewById(R.id.sendmoni);
        sendmoni.setOnClickListener(this);
        emer = mLayout.findViewById(R.id.help);
        emer.setOnClickListener(this);
        CardView usrenge = mLayout.findViewById(R.id.urgen);
        usrenge.setOnClickListener(this);
        CardView bu = mLayout.findViewById(R.id.bu);
        bu.setOnClickListener(this);
        CardView fav = mLayout.findViewById(R.id.favoris);
        fav.setOnClickListener(this);
        CardView cardInernt = mLayout.findViewById(R.id.inerne);
        cardInernt.setOnClickListener(this);
        CardView configode = mLayout.findViewById(R.id.config);
        configode.setOnClickListener(this);
        // end cardvieease

        prpyerboolean = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("prepayer", true);
        // Exactly one checkbox starts checked, matching the stored flag: prepaid when the
        // preference is true or absent.
        prepaye = mLayout.findViewById(R.id.prepaye);
        prepaye.setChecked(prpyerboolean);
        prepaye.setOnClickListener(this);
        postpay = mLayout.findViewById(R.id.postpaye);
        postpay.setChecked(!prpyerboolean);
        postpay.setOnClickListener(this);
        FloatingActionButton fab = mLayout.findViewById(R.id.fab);
        fab.setOnClickListener(this);
        // Opens a fixed Play Store page through ACTION_VIEW and does not pass through onClick or
        // the operator checks.
        findViewById(R.id.mesapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // aqarat_algerie:
                Intent appstore = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.aqarat_algerie"));
                startActivity(appstore);
            }

        });findViewById(R.id.androidcodesecret).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts Android_secretcodeActivity; like the store link, this works whatever
                // myNum holds.
                startActivity(new Intent(MainActivity.this,Android_secretcodeActivity.class));
            }

        });

        // text a modifier selon l'option choisi
        if (myNum == 60302 && !prpyerboolean) {
            TextView callt = findViewById(R.id.calltext);
            callt.setText(getResources().getString(R.string.infofacture));
            TextView helpt = findViewById(R.id.helptext);
            helpt.setText(getResources().getString(R.string.paiemen));
            TextView sendmoniey = findViewById(R.id.sendmonitext);
            sendmoniey.setText(getResources().getString(R.string.Flexily));
        }
        if (myNum == 60301 && !prpyerboolean) {
            TextView callt = findViewById(R.id.calltext);
            callt.setText(getResources().getString(R.string.infofacture));
            TextView helpt = findViewById(R.id.helptext);
            helpt.setText(getResources().getString(R.string.paiemen));
            TextView sendmoniey = findViewById(R.id.sendmonitext);
            sendmoniey.setText(getResources().getString(R.string.salekinn));
            TextView callnoaml = findViewById(R.id.callnomanitext);
            callnoaml.setText(getResources().getString(R.string.title_activity_fidélis));

        }


    }



    @Override
    protected void onResume() {
        super.onResume();

        // permation de phone
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        // Checked on every resume, so while the permission stays denied the request or its
        // rationale comes back each time the activity returns to the foreground.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            requestPhonePermission();
        }
    }

    @Override
    public void onClick(View v) {
        // Codes outside the three known ones skip all card actions and fall to the toast branch,
        // so no number is dialled for an unrecognised or missing SIM.
        if (myNum == 60302 || myNum == 60301 || myNum == 60303) {


            switch (v.getId()) {
                case R.id.help:
                    // Help card. For 60302 prepaid, a three-button dialog dials 700, opens
                    // RechargeFragDjz or dials *440#. For 60302 postpaid, it opens a payment
                    // dialog with two fragment choices. 60303 gets a two-button dialog, and 60301
                    // opens RechargeFragOO directly.
                    if (myNum == 60302) {
                        if (prpyerboolean) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(getResources().getString(R.string.Choisirvotremodederecharge));

                            builder.setPositiveButton(getResources().getString(R.string.Carte),
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {
                                            // Each dialog button builds its own intent inside the
                                            // callback, so nothing is dialled until the user picks
                                            // a button.
                                            final Uri note = Uri.parse("tel:" + "700 ");
                                            Intent intent = new Intent(Intent.ACTION_CALL, note);
                                            Kalim(intent);
                                        }
                                    });
                            builder.setNegativeButton(getResources().getString(R.string.Flexy),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
                                            RechargeFragDjz midDjzt = new RechargeFragDjz();
                                            midDjzt.show(fm, "miiddivbalog");
                                        }
                                    });

                            builder.setNeutralButton(getResources().getString(R.string.Flexyplus),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // "%23" is the percent-encoded '#', written this way
                                            // because a raw '#' would start the fragment part of
                                            // the tel URI and be cut from the number.
                                            Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*440%23"));
                                            Kalim(i);
                                        }
                                    });

                            AlertDialog dialog = builder.create();
                            dialog.show();

                        } else {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(getResources().getString(R.string.paiemen));
                            builder.setMessage(getResources().getString(R.string.choisirmodepayervofacture));
                            // Postpaid 60302: positive opens Facture_Djezzy, neutral opens
                            // Facture_Djezzy_Carte; there is no negative button.
                            builder.setPositiveButton(getResources().getString(R.string.Flexy),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
                                            Facture_Djezzy midDjzt = new Facture_Djezzy();
                                            midDjzt.show(fm, "miiddivbalog");
                                        }
                                    });
                            builder.setNeutralButton(getResources().getString(R.string.Carte),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
                                            Facture_Djezzy_Carte midDjzt = new Facture_Djezzy_Carte();
                                            midDjzt.show(fm, "miiddivbalog");
                                        }
                                    });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    } else {
                        if (myNum == 60303) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(getResources().getString(R.string.Choisirvotremodederecharge));
                            // 60303 only offers a positive and a neutral button; there is no
                            // negative choice here.
                            builder.setPositiveButton(getResources().getString(R.string.Carte),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
                                            RechargeFragOO midDjzt = new RechargeFragOO();
                                            midDjzt.show(fm, "miiddivalog");
                                        }
                                    });


                            builder.setNeutralButton(getResources().getString(R.string.StormMstor),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            final Uri note = Uri.parse("tel:" + "*229 %23 ");
                                            Intent intent = new Intent(Intent.ACTION_CALL, note);
                                            Kalim(intent);
                                        }
                                    });

                            AlertDialog dialog = builder.create();
                            dialog.show();
                        } else {
                            // Because of the guard in onClick, the only code that can reach this
                            // branch is 60301; it opens RechargeFragOO with no choice dialog.
                            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
                            RechargeFragOO midDjzt = new RechargeFragOO();
                            midDjzt.show(fm, "miiddivalog");
                        }

                    }
                    break;
                case R.id.urgen:
                    // Urgent card dials one fixed code per operator: *100# for 60302, *113# for
                    // 60303 and *600# for 60301, in either payment mode.
                    if (myNum == 60302) {
                        Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*100%23"));
                        Kalim(i);
                    } else {
                        if (myNum == 60303) {
                            Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*113%23"));
                            Kalim(i);
                        } else {
                            Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*600%23"));
                            Kalim(i);
                        }
                    }


                    break;
                case R.id.inerne:
                    // Internet card: 60302 and 60303 get one code each. Only 60301 splits on the
                    // payment mode, dialling *600# when prepaid and *900# when postpaid.
                    if (myNum == 60302) {
                        Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*707%23"));
                        Kalim(i);
                    } else {
                        if (myNum == 60303) {
                            Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*151%23"));
                            Kalim(i);
                        } else {
                            if (prpyerboolean) {
                                Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*600%23"));
                                Kalim(i);
                            } else {
                                Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*900%23"));
                                Kalim(i);
                            }
                        }
                    }
                    break;
                case R.id.config:
                    // Opens Internet_Configuration regardless of operator or payment mode.
                    startActivity(new Intent(this, Internet_Configuration.class));
                    break;
                case R.id.bu:

                    Intent bush = new Intent(this, PlusdeServicesActivity.class);
                    // The current operator code travels as the int extra "mynym", so
                    // PlusdeServicesActivity works with the same operator without detecting it
                    // again.
                    bush.putExtra("mynym", myNum);
                    startActivity(bush);

                    break;

                case R.id.send:
                    // Send card dials a plain short number rather than a USSD code: 555 for 60302
                    // and 60303, 123 for 60301.
                    if (myNum == 60302) {
                        final Uri note = Uri.parse("tel:" + "555 ");
                        Intent intent = new Intent(Intent.ACTION_CALL, note);
                        Kalim(intent);
                    } else {
                        if (myNum == 60303) {
                            final Uri note = Uri.parse("tel:" + "555");
                            Intent intent = new Intent(Intent.ACTION_CALL, note);
                            Kalim(intent);
                        } else {
                            final Uri note = Uri.parse("tel:" + "123 ");
                            Intent intent = new Intent(Intent.ACTION_CALL, note);
                            Kalim(intent);
                        }
                    }
                    break;

                case R.id.sendmoni:
                    // The fragment manager is fetched once for the 60303 and 60302 branches; the
                    // 60301 branches fetch it again, which returns the same activity-wide manager.
                    android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
                    if (myNum == 60303) {
                        TransfertFragOO midia = new TransfertFragOO();
                        midia.show(fm, "miidiaalog");
                    } else {
                        if (myNum == 60301) {
                            // 60301 prepaid opens TransferFrag_Salekni, postpaid opens
                            // Salekinnplus; any other code that gets here is 60302 and opens
                            // Flexily_Change_Code_djezzy.
                            if (prpyerboolean) {
                                android.support.v4.app.FragmentManager fo = getSupportFragmentManager();
                                TransferFrag_Salekni salkni = new TransferFrag_Salekni();
                                salkni.show(fo, "miidiaalog");
                            } else {

                                android.support.v4.app.FragmentManager fo = getSupportFragmentManager();
                                Salekinnplus salkni = new Salekinnplus();
                                salkni.show(fo, "Salekinnplus");
                            }
                        } else {
                            Flexily_Change_Code_djezzy midia = new Flexily_Change_Code_djezzy();
                            midia.show(fm, "miidiaalog");
                        }
                    }

                    break;
                case R.id.callnomani:
                    // For 60302 and 60303 a confirmation dialog with a single positive button
                    // comes first, so the call only starts after the user accepts it.
                    if (myNum == 60302) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(getResources().getString(R.string.rappel));
                        builder.setMessage(getResources().getString(R.string.traquil));
                        builder.setPositiveButton(getResources().getString(R.string.oo),
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*100%23 "));
                                        Kalim(intent);
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } else {
                        if (myNum == 60303) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(getResources().getString(R.string.Appelerpuis));
                            builder.setPositiveButton(getResources().getString(R.string.oo),
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*444%23 "));
                                            Kalim(intent);
                                        }
                                    });
                            AlertDialog dialog = builder.create();
                            dialog.show();

                        } else {
                            // 60301 prepaid opens the KalimniFragMOB dialog, while postpaid starts
                            // the Fidelis activity instead of a fragment.
                            if (prpyerboolean) {
                                android.support.v4.app.FragmentManager fm2 = getSupportFragmentManager();
                                KalimniFragMOB midia = new KalimniFragMOB();
                                midia.show(fm2, "midialog");
                            } else {
                                Intent fedealis = new Intent(this, Fidelis.class);
                                startActivity(fedealis);
                            }
                        }

                    }
                    break;
                case R.id.call:
                    // Call card: 60302 prepaid dials *710#. 60302 postpaid asks between *711# and
                    // *787#, 60303 dials *200#, and 60301 dials *222# when prepaid or opens
                    // Lawin_sold when postpaid.
                    if (myNum == 60302) {
                        if (prpyerboolean) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*710%23"));
                            Kalim(intent);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(getResources().getString(R.string.call));
                            builder.setNegativeButton(getResources().getString(R.string.linecontrol),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*711%23"));
                                            Kalim(intent);
                                        }
                                    }
                            );
                            builder.setNeutralButton(getResources().getString(R.string.linelibre),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*787%23"));
                                            Kalim(intent);
                                        }
                                    });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    } else {
                        if (myNum == 60303) {
                            Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*200%23"));
                            Kalim(i);
                        } else {
                            if (prpyerboolean) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*222%23"));
                                Kalim(intent);
                            } else {
                                android.support.v4.app.FragmentManager fm2 = getSupportFragmentManager();
                                Lawin_sold midia = new Lawin_sold();
                                midia.show(fm2, "midialog");
                            }
                        }
                    }
                    break;
                case R.id.fab:
                    // The floating button opens SearchActivity; like favoris and config, it only
                    // needs myNum to pass the guard.
                    Intent intent = new Intent(this, SearchActivity.class);
                    startActivity(intent);
                    break;
                case R.id.favoris:
                    Intent fav = new Intent(this, ContactActivity.class);
                    startActivity(fav);
                    break;
                case R.id.postpaye:
                    // The click arrives after the box has toggled, so isChecked is the new state.
                    // Unchecking the box does nothing, so both boxes can end up unchecked while
                    // prpyerboolean keeps its last value.
                    if (postpay.isChecked()) {

                        android.content.SharedPreferences.Editor editor = PreferenceManager
                                .getDefaultSharedPreferences(this).edit();
                        editor.putBoolean("prepayer", false);
                        // commit writes synchronously, so the new mode is saved before any later
                        // read such as the next onCreate; its boolean result is ignored.
                        editor.commit();
                        // The field and the other checkbox are updated by hand because the
                        // preference is only read again in onCreate.
                        prpyerboolean = false;
                        prepaye.setChecked(false);
                        // Only 60302 and 60301 have postpaid labels; 60303 is left untouched
                        // because its checkboxes are hidden and its handlers ignore the mode.
                        if (myNum == 60302) {
                            TextView callt = findViewById(R.id.calltext);

                            callt.setText(getResources().getString(R.string.infofacture));

                            TextView helpt = findViewById(R.id.helptext);
                            helpt.setText(getResources().getString(R.string.paiemen));
                            TextView sendmoniey = findViewById(R.id.sendmonitext);
                            sendmoniey.setText(getResources().getString(R.string.Flexily));
                        }
                        if (myNum == 60301) {
                            TextView callt = findViewById(R.id.calltext);
                            callt.setText(getResources().getString(R.string.infofacture));
                            TextView helpt = findViewById(R.id.helptext);
                            helpt.setText(getResources().getString(R.string.paiemen));
                            TextView sendmoniey = findViewById(R.id.sendmonitext);
                            sendmoniey.setText(getResources().getString(R.string.salekinn));
                            TextView callnoaml = findViewById(R.id.callnomanitext);
                            callnoaml.setText(getResources().getString(R.string.title_activity_fidélis));


                        }
                    }
                    break;
                case R.id.prepaye:
                    // Mirror of the postpaid case: store true, clear the other box and restore the
                    // prepaid labels. As there, unchecking the box changes nothing.
                    if (prepaye.isChecked()) {
                        android.content.SharedPreferences.Editor editor = PreferenceManager
                                .getDefaultSharedPreferences(this).edit();
                        editor.putBoolean("prepayer", true);
                        editor.commit();
                        prpyerboolean = true;
                        postpay.setChecked(false);
                        if (myNum == 60302) {
                            TextView callt = findViewById(R.id.calltext);
                            // For 60302 the "callnomani" label is not rewritten here, since only
                            // the postpaid 60301 texts change that card.
                            callt.setText(getResources().getString(R.string.call));

                            TextView helpt = findViewById(R.id.helptext);
                            helpt.setText(getResources().getString(R.string.emer));
                            TextView sendmoniey = findViewById(R.id.sendmonitext);
                            sendmoniey.setText(getResources().getString(R.string.Flexily));
                        }
                        if (myNum == 60301) {
                            TextView callt = findViewById(R.id.calltext);
                            callt.setText(getResources().getString(R.string.call));
                            TextView helpt = findViewById(R.id.helptext);
                            helpt.setText(getResources().getString(R.string.emer));
                            TextView sendmoniey = findViewById(R.id.sendmonitext);
                            sendmoniey.setText(getResources().getString(R.string.salekin));
                            TextView callnoaml = findViewById(R.id.callnomanitext);
                            callnoaml.setText(getResources().getString(R.string.kalimni));
                        }
                    }
                    break;
            }
        } else {
            // 0 is set by getmyNum when the SIM is absent, so this asks the user to check the
            // network. Any other unknown code gets the unsupported-operator message.
            if (myNum == 0) {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.Vérifiervotreconectionréseau), Toast.LENGTH_LONG).show();
            } else
                Toast.makeText(MainActivity.this, getResources().getString(R.string.votreOpérateur), Toast.LENGTH_LONG).show();


        }


    }


    /**
     * The share action comes from a ShareActionProvider on the share item. If the menu does not
     * supply one, it returns null and only a log line is written.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        MenuItem menuItem = menu.findItem(R.id.share);
        ShareActionProvider shareActionProvider = (ShareActionProvider)
                MenuItemCompat.getActionProvider(menuItem);
        if (shareActionProvider != null) {
            shareActionProvider.setShareIntent(getDefaultIntent());
        } else {
            Log.d("Sharing", "Cannot be done, no app ca do it");
        }

        return super.onCreateOptionsMenu(menu);
    }

    private Intent getDefaultIntent() {
        // Builds a share intent whose only payload is a text line with this package's Play Store
        // URL.
        Intent intent = new Intent(Intent.ACTION_SEND);
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        String note = "Install this app " + url;
        // The store link is plain text, so only apps that take text are offered.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, note);
        return intent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // About and Omi open dialog fragments, settings starts SettingsActivity, and rate opens
        // this package's store page. Unhandled ids go to the superclass.
        switch (item.getItemId()) {

            case R.id.menu_about:


                android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
                abou midia = new abou();
                midia.show(fm, "miidiaalog");

                return true;
            case R.id.menu_seting:
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                return true;
            case R.id.rate:
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent gotoBazaar = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(gotoBazaar);
                return true;
            case R.id.omi:


                android.support.v4.app.FragmentManager fmm = getSupportFragmentManager();
                Omi middia = new Omi();
                middia.show(fmm, "miidiaalog");

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * When the system asks for a rationale, the request is delayed until the user presses the
     * Snackbar action; otherwise it is sent at once. Either way the answer comes back through
     * onRequestPermissionsResult with REQUEST_PHONE_CALL.
     */
    private void requestPhonePermission() {
        Log.i(TAG, "PHONE CALL permission has NOT been granted. Requesting permission.");
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CALL_PHONE)) {
            Log.i(TAG,
                    "Displaying phone call permission rationale to provide additional context.");
            // LENGTH_INDEFINITE keeps the rationale visible until its action is pressed or it is
            // replaced, so the permission dialog only appears on that press.
            Snackbar.make(mLayout, R.string.permission_phonecall_rationale,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.oo, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(MainActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    REQUEST_PHONE_CALL);
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Other request codes are ignored. A granted result only shows a Snackbar, because each
        // card dials on its own next click through Kalim.
        if (requestCode == REQUEST_PHONE_CALL) {
            // Received permission result for the phone call permission request.
            Log.i(TAG, "Received response for phone call permission request.");
            // Check if the only required permission has been granted
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "PHONE CALL permission has now been granted.");
                Snackbar.make(mLayout, R.string.permision_available_phonecall,
                        Snackbar.LENGTH_SHORT).show();
            } else {
                Log.i(TAG, "PHONE CALL permission was NOT granted.");
                Snackbar.make(mLayout, R.string.permissions_not_granted,
                        Snackbar.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Sets the toolbar logo, makes the toolbar the action bar and fills the operator spinner from
     * R.array.operators. In its listener, position 0 means detect from the SIM, and positions 1, 2
     * and 3 force 60302, 60303 and 60301. Each forced choice sets checkbox visibility and all four
     * card labels.
     */
    public void setUpActionBar(final Toolbar toolbar) {
        // spinner
        toolbar.setLogo(R.mipmap.ussd_logo);
        setSupportActionBar(toolbar);

        Spinner spinner = findViewById(R.id.spinner_nav);
        SpinnerAdapter adapter = ArrayAdapter.createFromResource(this, R.array.operators,
                android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
                // The position is only an index into the operators array, so reordering that array
                // changes which code each entry selects.
                switch (position) {
                    case 0:
                        getmyNum();
                        // A detected operator gets the checkboxes and labels of its own position.
                        // Otherwise the checkboxes are hidden, and prpyerboolean keeps its stored
                        // value and still steers the handlers.
                        if (myNum == 60302 || myNum == 60303 || myNum == 60301) {
                            // Worked example: getmyNum returns 60303, so the handler calls itself
                            // with position 2, which sets myNum to 60303 again, hides the
                            // checkboxes and relabels the cards. The spinner itself still shows
                            // position 0, because only the handler is called directly.
                            onItemSelected(parentView, view, myNum == 60302 ? 1 : myNum == 60303 ? 2 : 3, id);
                        } else {
                            postpay.setVisibility(View.GONE);
                            prepaye.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        // The forced code replaces whatever the SIM reported, and it stays in the
                        // static field until the spinner or getmyNum changes it again.
                        myNum = 60302;
                        postpay.setVisibility(View.VISIBLE);
                        prepaye.setVisibility(View.VISIBLE);
                        if (prpyerboolean) {
                            TextView textView = findViewById(R.id.calltext);
                            textView.setText(getResources().getString(R.string.call));
                            TextView tt = findViewById(R.id.helptext);
                            tt.setText(getResources().getString(R.string.emer));
                            TextView cc = findViewById(R.id.sendmonitext);
                            cc.setText(getResources().getString(R.string.Flexily));

                        } else {
                            TextView textView = findViewById(R.id.calltext);
                            textView.setText(getResources().getString(R.string.infofacture));
                            TextView tt = findViewById(R.id.helptext);
                            tt.setText(getResources().getString(R.string.paiemen));
                            TextView cc = findViewById(R.id.sendmonitext);
                            cc.setText(getResources().getString(R.string.Flexily));
                        }
                        // For 60302 this card keeps the same label in both payment modes.
                        TextView callnomani = findViewById(R.id.callnomanitext);
                        callnomani.setText(getResources().getString(R.string.kalimni));
                        break;
                    case 2:
                        myNum = 60303;
                        // 60303 has no payment mode, so both checkboxes are hidden; every 60303
                        // branch in onClick ignores prpyerboolean.
                        postpay.setVisibility(View.GONE);
                        prepaye.setVisibility(View.GONE);
                        TextView call = findViewById(R.id.calltext);
                        call.setText(getResources().getString(R.string.call));
                        TextView help = findViewById(R.id.helptext);
                        help.setText(getResources().getString(R.string.emer));
                        TextView sendmonie = findViewById(R.id.sendmonitext);
                        sendmonie.setText(getResources().getString(R.string.sendmonie));
                        TextView callno = findViewById(R.id.callnomanitext);
                        callno.setText(getResources().getString(R.string.kalimni));
                        break;
                    case 3:
                        myNum = 60301;
                        // 60301 is the only operator whose four labels all differ between prepaid
                        // and postpaid.
                        postpay.setVisibility(View.VISIBLE);
                        prepaye.setVisibility(View.VISIBLE);
                        if (prpyerboolean) {
                            TextView callt = findViewById(R.id.calltext);
                            callt.setText(getResources().getString(R.string.call));
                            TextView helpt = findViewById(R.id.helptext);
                            helpt.setText(getResources().getString(R.string.emer));
                            TextView sendm = findViewById(R.id.sendmonitext);
                            sendm.setText(getResources().getString(R.string.salekin));
                            TextView calln = findViewById(R.id.callnomanitext);
                            calln.setText(getResources().getString(R.string.kalimni));
                        } else {
                            TextView callt = findViewById(R.id.calltext);
                            callt.setText(getResources().getString(R.string.infofacture));
                            TextView helpt = findViewById(R.id.helptext);
                            helpt.setText(getResources().getString(R.string.paiemen));
                            TextView sendmoniey = findViewById(R.id.sendmonitext);
                            sendmoniey.setText(getResources().getString(R.string.salekinn));
                            TextView callnoaml = findViewById(R.id.callnomanitext);
                            callnoaml.setText(getResources().getString(R.string.title_activity_fidélis));
                        }
                        break;


                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // With nothing selected, the code falls back to SIM detection, but no labels are
                // refreshed.
                getmyNum();
            }

        });


    }

    /**
     * Maps the SIM state to myNum and returns the field. An absent SIM gives 0, and a ready SIM
     * gives its numeric operator code. An unknown state leaves myNum unchanged and only shows a
     * toast.
     */
    public int getmyNum() {
        TelephonyManager simCard = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        String getSIMOperator = null;
        // States with no case (for example one that needs a PIN) fall through the switch and leave
        // myNum and the screen unchanged.
        switch (simCard.getSimState()) {
            case TelephonyManager.SIM_STATE_UNKNOWN:
                Toast.makeText(MainActivity.this, " votre Opérateur téléphonique  doit être un Opérateur réseau Algérien ( Mobilis , Ooredoo ou Djezzy)", Toast.LENGTH_LONG).show();
                break;
            case TelephonyManager.SIM_STATE_ABSENT:
                // Zero is the value onClick checks for to show its "check your network" message.
                this.myNum = 0;
                Toast.makeText(MainActivity.this, " On n'a pas pu déterminer automatiqument votre opérateur, vous pouvez le choisir manuellement", Toast.LENGTH_LONG).show();
                break;
            case TelephonyManager.SIM_STATE_READY:
                // getSimOperator gives the operator code as a digit string, which is parsed
                // straight into the int field.
                getSIMOperator = simCard.getSimOperator();
                try {
                    // Example: "60302" parses to 60302 and enables the 60302 branches. A numeric
                    // code such as 12345 parses fine but fails the onClick guard. A non-numeric
                    // string throws and falls back to 60301.
                    this.myNum = Integer.parseInt(getSIMOperator);
                } catch (NumberFormatException nfe) {
                    System.out.println("Could not parse " + nfe);
                    this.myNum = 60301;
                }

                break;
        }
        // Returned so callers can branch on it directly, although the field already holds the same
        // value.
        return this.myNum;
    }

    /**
     * Reads the language chosen in settings under "example_list". Without a stored value, it
     * starts FullscreenActivity and calls finish(), which only schedules the end, so onCreate
     * still runs its remaining steps.
     */
    public void loadlanguage() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        String language = sharedPrefs.getString("example_list", "");
        if (language.isEmpty()) {
            startActivity(new Intent(this, FullscreenActivity.class));
            finish();
        } else {
            // Only "ar" gets its own locale. Every other stored value gets a locale with an empty
            // language, so resources come from the unqualified defaults.
            if (language.equals("ar")) {
                Locale locale = new Locale(language);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                // Changing the base context configuration before setContentView lets the layout
                // and later string lookups in this activity use the new locale.
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());


            } else {
                Locale locale = new Locale("");
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());


            }
        }
    }
    /**
     * Every ACTION_CALL in this class passes through here. Without CALL_PHONE, startActivity
     * throws SecurityException, which is caught and printed, so the tap then places no call and
     * shows nothing; other exceptions are not caught.
     */
    public void Kalim(Intent i) {
        try {
            startActivity(i);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
