/*
 * Screen that offers a set of service actions from a spinner, shows an ad banner, and has two
 * buttons that open web pages. The spinner listener stores the selected index in position. The
 * submit button maps that index to an SMS body for 609, or past the fifth entry opens the
 * Fidelisconvertir dialog. sendsms hands the message to an SMS app instead of sending it itself.
 */
package com.ixdevan.benzaied.ussdservicesalg.mobilis;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.ixdevan.benzaied.ussdservicesalg.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Fidelis extends AppCompatActivity {
    private Spinner spinner;
    private String phoneNumber;
    private String message;
    private Button pts, info, submit;
    /**
     * Index of the spinner entry. It starts at 0, matching the spinner's initial selection, so
     * submit works before the user picks anything.
     */
    private int position;
    private AdView mAdview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_naghmatimobilis);
        spinner = findViewById(R.id.spinner);
        mAdview = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // A new ad request is loaded each time the screen is created.
        mAdview.loadAd(adRequest);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.service_fidel, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
              // Reads the spinner's own selection, which equals pos in this callback.
              position = spinner.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        info = findViewById(R.id.info);
        info.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(Fidelis.this);
                alert.setTitle(getResources().getString(R.string.title_activity_fidélis));
                alert.setMessage(getResources().getString(R.string.infofidelis));
                // Only the negative button opens the web page, and closing the dialog any other
                // way does nothing.
                alert.setNegativeButton(getResources().getString(R.string.oo), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.mobilis.dz/ar/fidelis.php"));
                        startActivity(intent);

                    }
                });
                alert.create().show();
            }
        });
        pts = findViewById(R.id.ton);
        pts.setText(this.getResources().getString(R.string.Sinformerduprograme));
        pts.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
               Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.mobilis.dz/fidelis.php"));
                startActivity(intent);
            }
        });
        submit = findViewById(R.id.btnSubmit);
        submit.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {

                // Index to body: 0 sends "0", 1 sends "1", 2 sends "2", 3 sends "5", and 4 sends
                // "6". Any higher index, for instance 5, opens the convert dialog instead of an
                // SMS. Reordering the string array therefore changes which body each entry sends.
                if(position == 0){
                    sendsms("609", "0");
                } else if(position == 1){
                    sendsms("609", "1");
                } else if(position == 2){
                    sendsms("609", "2");
                } else if(position == 3){
                    sendsms("609", "5");
                } else if(position == 4){
                    sendsms("609", "6");
                } else {
                    // The dialog is shown through the activity's support fragment manager under
                    // the tag "miidiaalog".
                    FragmentManager fm = getSupportFragmentManager();
                    Fidelisconvertir aidiaaloug = new Fidelisconvertir();
                    aidiaaloug.show(fm, "miidiaalog");
                }
            }
        });

    }
    /**
     * Opens the SMS composer with the recipient and body filled in, and the user still has to send
     * it. When no app handles smsto, the intent is not started and only a log line is written,
     * which avoids ActivityNotFoundException.
     */
    private void sendsms(String recipient,String content){
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:"+recipient));
        intent.putExtra("sms_body",content);
        if(intent.resolveActivity(getPackageManager()) != null){
            startActivity(intent);
        }
        else {Log.e("TAG", "cant find sms app");
        }
    }
}
