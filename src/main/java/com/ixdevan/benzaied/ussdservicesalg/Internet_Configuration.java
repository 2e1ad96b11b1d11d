/*
 * Shows a fixed set of mobile data settings as button labels and copies any tapped label to the
 * clipboard. The settings are chosen by the static number MainActivity.myNum. onCreate looks up a
 * title view and nine buttons, makes the activity each button's click listener, then fills their
 * text from one of three hard-coded cases. A tap reaches onClick, which passes the button to
 * copyText, so the clipboard receives the label currently shown.
 */
package com.ixdevan.benzaied.ussdservicesalg;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Internet_Configuration extends Activity implements View.OnClickListener {

    public static final Uri APN_TABLE_URI = Uri.parse("content://telephony/carriers");
    public static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet__configuration);

        // The title view is the only looked-up view without a click listener, because onClick
        // casts every sender to Button.
        TextView tv;

        Button nom;
        Button apn;
        Button nomutilisateur;//nomutilisateur
        Button motsdepasse;//mots de passe
        Button typeauth;// type authentification
        Button mcc;
        Button mnc;
        Button type;
        Button protocole;

        tv = findViewById(R.id.textView6);
        nom = findViewById(R.id.nom);
        nom.setOnClickListener(this);
        apn = findViewById(R.id.apn);
        apn.setOnClickListener(this);
        nomutilisateur = findViewById(R.id.nomutilisateur);
        nomutilisateur.setOnClickListener(this);
        motsdepasse = findViewById(R.id.motsdepasse);
        motsdepasse.setOnClickListener(this);
        typeauth = findViewById(R.id.typeauth);
        typeauth.setOnClickListener(this);
        mcc = findViewById(R.id.mcc);
        mcc.setOnClickListener(this);
        mnc = findViewById(R.id.mnc);
        mnc.setOnClickListener(this);
        type = findViewById(R.id.type);
        type.setOnClickListener(this);
        protocole = findViewById(R.id.protocole);
        protocole.setOnClickListener(this);

        // The number is read once at creation, so a later change to MainActivity.myNum has no
        // effect until the activity is created again. A value other than 60301, 60302 or 60303
        // matches no case, and the title and buttons keep whatever text the layout gives them.
        int mynum = MainActivity.myNum;
        switch (mynum) {
            case 60301://mobilis
                tv.setText("Mobilis");
                nom.setText("mobilis internet");
                apn.setText("internet");
                nomutilisateur.setText("internet");
                motsdepasse.setText("internet");
                typeauth.setText("PAP OU CHAP");
                // An empty string clears the label, so tapping this button copies an empty string.
                mcc.setText("");
                mnc.setText("");
                type.setText("default");
                protocole.setText("");
                break;
            case 60302://djezzy
                tv.setText("Djezzy");
                nom.setText("GPRS");
                apn.setText("djezzy.internet");
                nomutilisateur.setText("");
                motsdepasse.setText("");
                typeauth.setText("");
                mcc.setText("");
                mnc.setText("");
                type.setText("default");
                protocole.setText("");
                break;
            case 60303://ooredoo
                tv.setText("Ooredoo");
                nom.setText("OoredooINTERNET");
                apn.setText("internet");
                nomutilisateur.setText("ooredoo");
                motsdepasse.setText("ooredoo");
                typeauth.setText("PAP");
                mcc.setText("603");
                mnc.setText("03");
                type.setText("default");
                protocole.setText("IPv4");
                break;
        }


    }


    @Override
    public void onClick(View v) {
        // The cast holds because only the nine buttons were given this listener in onCreate.
        copyText((Button) v);
    }

    public void copyText(Button view) {
        // This is the text-package ClipboardManager, so the label goes in as plain text through
        // setText and replaces the current clipboard content.
        ClipboardManager clipboard =
                (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(view.getText().toString());
    }

}
