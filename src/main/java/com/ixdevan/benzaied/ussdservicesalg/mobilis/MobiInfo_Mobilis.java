/*
 * Screen with two actions on the 620 service. One button dials *620# directly. The other asks for
 * text and opens an SMS to 620 whose body is "DES " followed by that text. Calls go through Kalim
 * and messages go through sendsms.
 */
package com.ixdevan.benzaied.ussdservicesalg.mobilis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixdevan.benzaied.ussdservicesalg.R;

public class MobiInfo_Mobilis extends Activity{
    Button accButton, descButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobi_info__mobilis);
        accButton = findViewById(R.id.acc);
        accButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                    // %23 encodes '#', so this dials *620#.
                    Intent intent2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "*620%23"));
                    Kalim(intent2);

            }

        });
        descButton = findViewById(R.id.desc);
        descButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MobiInfo_Mobilis.this);
                builder.setTitle(getResources().getString(R.string.desac) + " 620");
                // The field is created on each click, so every dialog starts empty.
                final EditText input = new EditText(MobiInfo_Mobilis.this);
                input.setHint("e.g R , I...");
                // -1 is MATCH_PARENT for both width and height.
                input.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                builder.setView(input);
                builder.setPositiveButton(getResources().getString(R.string.oo), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Entering R gives the body "DES R", and an empty entry gives "DES "
                        // alone. The text is read when OK is pressed, not when the dialog opens.
                        sendsms("620", "DES " + input.getText().toString());
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();

            }
        });
    }


    /**
     * Starts the call. A SecurityException, such as when the call permission is not granted, is
     * printed and the button silently does nothing.
     */
    public void  Kalim(Intent intent){
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens the SMS composer with the recipient and body filled in, only when an app handles
     * smsto. Otherwise it just logs.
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
