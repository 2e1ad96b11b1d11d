/*
 * Screen that lets the user pick one of four spinner entries and dial a matching USSD code, plus a
 * help dialog and a cancel button that dials a fixed code. The spinner listener stores the chosen
 * index in posi, and the submit button reads posi later to choose the code, so selection and
 * dialing share only that field. Every dial goes through Kalim, which starts an ACTION_CALL intent
 * and only logs the SecurityException raised when the call permission is missing. A banner ad is
 * requested once when the screen is created.
 */
package com.ixdevan.benzaied.ussdservicesalg.djezzy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdevan.benzaied.ussdservicesalg.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;

public class Clip_plus extends AppCompatActivity {
    /**
     * Banner view; its ad request is sent once in onCreate.
     */
    private AdView mAdview;
    private Spinner spinner;
    /**
     * Index of the last spinner selection, written by the item listener and read by the submit
     * button; as an int field it starts at 0, so submitting before any selection dials the first
     * code.
     */
    private int posi;
    private GoogleApiClient client;
    /**
     * Starts the given call intent; if the CALL_PHONE permission is not granted, startActivity
     * throws SecurityException, which is printed and swallowed, so the screen stays open and no
     * call is placed.
     */
    public void Kalim(Intent intent) {

        try {
            startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_naghmatimobilis);
        spinner = findViewById(R.id.spinner);
        mAdview = findViewById(R.id.adView);
        // Créer une annonce
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Demander à AdMob une annonce
        mAdview.loadAd(adRequest);
        // Entries come from the renvoie array; their order must match the posi checks in the
        // submit handler, where positions 0 to 3 each select one code.
        ArrayAdapter adapter = ArrayAdapter.createFromResource(
                this,R.array.renvoie, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                posi = spinner.getSelectedItemPosition();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {


            }
        });

        Button info;
        info = findViewById(R.id.info);
        info.setOnClickListener(new Button.OnClickListener() {

            public void onClick(View v) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Clip_plus.this);
                alertDialog.setTitle("Aide ");

                final TextView helpText = new TextView(Clip_plus.this);
                helpText.setText(Clip_plus.this.getResources().getString(R.string.clipAide));
                helpText.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT));


                alertDialog.setView(helpText);
                // The positive button's listener is empty, so pressing it only closes the dialog.
                alertDialog.setPositiveButton(Clip_plus.this.getResources().getString(R.string.oo), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                AlertDialog alert = alertDialog.create();
                alert.show();
            }
        });
        Button ton = findViewById(R.id.ton);
        ton.setText(R.string.annuler);
        ton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // Uri.encode turns each '#' into %23 so the hash stays part of the number after
                // Uri.parse; here the encoded part is "%23%23002%23".
                Uri uri = Uri.parse("tel: "
                        + Uri.encode("##002#"));
                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                Kalim(intent);
            }
        });
        Button btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new Button.OnClickListener() {
            public void onClick(final View v) {


                // Each position maps to one code; for example posi 2 dials "**62*333#", encoded as
                // "**62*333%23". Positions outside 0 to 3 match no branch and dial nothing.
                if (posi == 0) {

                    Kalim(new Intent(Intent.ACTION_CALL, Uri.parse("tel: " + Uri.encode("**21*333#"))));
                } else {
                    if (posi == 1) {
                        Kalim(new Intent(Intent.ACTION_CALL, Uri.parse("tel: " + Uri.encode("**61*333#"))));

                    } else if (posi == 2) {
                        Kalim(new Intent(Intent.ACTION_CALL, Uri.parse("tel: " + Uri.encode("**62*333#"))));
                    } else if (posi == 3) {
                        Kalim(new Intent(Intent.ACTION_CALL, Uri.parse("tel: " + Uri.encode("**67*333#"))));
                    }

                }
            }

        });


    }


}
