/*
 * Lets the user pick an action from a spinner and turns it into an SMS to the short number 680,
 * prefilled in the device's messaging app. The spinner listener stores the chosen position in
 * posi, and the submit button reads it later. The first four positions send a fixed keyword. The
 * next five open a dialog that asks for a code and puts a keyword in front of it. A second button
 * offers either dialing 680 or opening a web page, a third shows help text, and a banner ad is
 * loaded when the screen is created. Every SMS goes through sendsms, and the dialed call goes
 * through Kalim.
 */
package com.ixdevan.benzaied.ussdservicesalg.mobilis;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdevan.benzaied.ussdservicesalg.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class NAGHMATIMobilis extends AppCompatActivity {
    Button submitButton,infoButton,callButton;
    /**
     * Shared by every code dialog, each of which overwrites it just before passing it to sendsms.
     */
    private String myMessage;
    private Spinner spinner;
    /**
     * Spinner position read by the submit handler. It starts at 0, the Java default, which selects
     * the first entry's keyword until a selection callback arrives.
     */
    private int posi;
    private AdView mAdview;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_naghmatimobilis);
        spinner = findViewById(R.id.spinner);


         // Banner ad
         mAdview= findViewById(R.id.adView);

        // A request built with no extra options; loadAd then fetches the banner into the AdView
        // taken from the layout.
        AdRequest adRequest = new AdRequest.Builder().build();


        mAdview.loadAd(adRequest);


        // Entries come from the service_nagh array resource. Their order must match the position
        // checks in the submit handler, since position 0 sends INS, 1 sends ACT, and so on up to
        // position 8.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(NAGHMATIMobilis.this, R.array.service_nagh, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Kept in a field because the submit handler runs later and needs the last chosen
                // index.
                posi = spinner.getSelectedItemPosition();

            }

            // When the selection disappears, posi keeps its previous value.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        callButton = findViewById(R.id.ton);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Two routes are offered: the positive button dials 680, and the negative button
                // opens the service's web page through ACTION_VIEW.
                AlertDialog.Builder alert = new AlertDialog.Builder(NAGHMATIMobilis.this);
                alert.setTitle(getResources().getString(R.string.NAGHMATI));
                alert.setMessage(getResources().getString(R.string.Consulterlecataloguedestonalités));

                alert.setPositiveButton(getResources().getString(R.string.Appelez), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // ACTION_CALL dials at once without showing the dialer, so it goes through
                        // Kalim, which catches the SecurityException thrown when the call
                        // permission is not granted.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:680"));

                        Kalim(intent);

                    }
                });

                alert.setNegativeButton(getResources().getString(R.string.Siteinternet), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialogg, int whichButton) {


                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://naghmati.mobilis.dz/user/mainframe.screen"));
                        startActivity(intent);

                    }
                });


                alert.create().show();

            }
        });

        infoButton = findViewById(R.id.info);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The message comes from infoNagh, and a TextView holding naghmaAide is set as the
                // dialog's custom view beneath it.
                AlertDialog.Builder alert = new AlertDialog.Builder(NAGHMATIMobilis.this);
                alert.setTitle("Aide ");
                alert.setMessage(getResources().getString(R.string.infoNagh));


                final TextView input = new TextView(NAGHMATIMobilis.this);
                input.setText(getResources().getString(R.string.naghmaAide));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                input.setLayoutParams(lp);
                alert.setView(input);

                // The listener is empty; pressing OK only closes the dialog.
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });

                alert.create().show();

            }
        });

        //Send Button

        submitButton = findViewById(R.id.btnSubmit);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Positions 0 to 3 send one fixed keyword with no prompt. Any position above 8 matches
            // no branch, so nothing is sent.
            if (posi==0){
                sendsms("680","INS");
            }else if (posi==1){
                sendsms("680","ACT");
            }else if (posi==2){
                sendsms("680","SUP");
            }else if (posi==3) {
                sendsms("680","DES");
            }else if (posi==4) {

                // Positions 4 to 8 repeat this pattern with a different keyword each: ask for a
                // code in an EditText, then send the keyword and the code joined with no
                // separator.
                AlertDialog.Builder alert = new AlertDialog.Builder(NAGHMATIMobilis.this);
                alert.setTitle(getResources().getString(R.string.NAGHMATI));
                alert.setMessage(getResources().getString(R.string.Codedelatonalité));

                // Set an EditText view to get user input
                final EditText input = new EditText(NAGHMATIMobilis.this);



                input.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                alert.setView(input);



                alert.setPositiveButton(getResources().getString(R.string.oo), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {



                        // For example, a typed code 1234 gives the body TEL1234; an empty field
                        // still sends the bare keyword TEL.
                        myMessage  = "TEL"+ input.getText().toString();
                        sendsms("680",myMessage);




                    }
                });

                // show returns at once. The SMS is sent later from the positive button's callback,
                // and dismissing the dialog any other way sends nothing.
                alert.create().show();

            }
                else if (posi == 5) {


                        // Same prompt as position 4, but the body starts with RNV.
                        AlertDialog.Builder alert = new AlertDialog.Builder(NAGHMATIMobilis.this);
                        alert.setTitle(getResources().getString(R.string.NAGHMATI));
                        alert.setMessage(getResources().getString(R.string.Codedelatonalité));

                        // Set an EditText view to get user input
                        final EditText inputs = new EditText(NAGHMATIMobilis.this);


                        inputs.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        alert.setView(inputs);



                        alert.setPositiveButton(getResources().getString(R.string.oo), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {



                                myMessage  = "RNV"+ inputs.getText().toString();
                                sendsms("680",myMessage);




                            }
                        });

                        alert.create().show();
                        }
                        else if (posi==6) {

                    // Same prompt again; the body starts with KDO.
                    AlertDialog.Builder alert = new AlertDialog.Builder(NAGHMATIMobilis.this);
                    alert.setTitle(getResources().getString(R.string.NAGHMATI));
                    alert.setMessage(getResources().getString(R.string.Codedelatonalité));

                    // Set an EditText view to get user input
                    final EditText input1 = new EditText(NAGHMATIMobilis.this);



                    input1.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    alert.setView(input1);



                    alert.setPositiveButton(getResources().getString(R.string.oo), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {



                            myMessage  = "KDO"+ input1.getText().toString();
                            sendsms("680",myMessage);




                        }
                    });

                    alert.create().show();

                }
                    else if (posi==7) {

                        // build alert dialog
                        AlertDialog.Builder alert = new AlertDialog.Builder(NAGHMATIMobilis.this);
                        alert.setTitle(getResources().getString(R.string.NAGHMATI));
                        alert.setMessage(getResources().getString(R.string.Codedelatonalité));

                        // Set an EditText view to get user input
                        final EditText input2 = new EditText(NAGHMATIMobilis.this);



                        input2.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        alert.setView(input2);




                        alert.setPositiveButton(getResources().getString(R.string.oo), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {



                                myMessage  = "DEF"+ input2.getText().toString();
                                sendsms("680",myMessage);




                            }
                        });

                        alert.create().show();

                    }
                    else if (posi==8) {

                        // build alert dialog
                        AlertDialog.Builder alert = new AlertDialog.Builder(NAGHMATIMobilis.this);
                        alert.setTitle(getResources().getString(R.string.NAGHMATI));
                        alert.setMessage(getResources().getString(R.string.Codedelatonalité));

                        // Set an EditText view to get user input
                        final EditText input3 = new EditText(NAGHMATIMobilis.this);



                        input3.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        alert.setView(input3);



                        alert.setPositiveButton(getResources().getString(R.string.oo), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {



                                myMessage  = "DEL"+ input3.getText().toString();
                                sendsms("680",myMessage);




                            }
                        });

                        alert.create().show();

                    }



                }

           });





    }

    /**
     * Starts the intent and catches only SecurityException, which ACTION_CALL raises without the
     * call permission. The stack trace is printed and the screen stays open.
     */
    public void Kalim(Intent intent) {
        try {

            startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens a messaging app addressed to phoneee, with examsg prefilled through the sms_body
     * extra; the user still has to press send. resolveActivity returns null when no app handles
     * smsto:, and in that case only a log line is written.
     */
    private void sendsms(String phoneee, String examsg) {

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + phoneee));
        intent.putExtra("sms_body",examsg );
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Log.e("TAG", "cant find sms app");
        }


    }
}
