package com.ixdevan.benzaied.ussdservicesalg.djezzy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ixdevan.benzaied.ussdservicesalg.R;

/**
 * Dialog on the facture layout whose two buttons differ only in the leading code, *700* or *701*.
 * The rest of the code comes from the fields phoneap, somme and pinn2, read from the EditTexts
 * when a button is pressed.
 */
public class Facture_Djezzy_Carte extends DialogFragment implements View.OnClickListener {
    private EditText phoneEditText, sommeEditText, pinEditText;
    private Button rechargeButton,flexyCodeButton;
    String phoneap, pinn2, somme;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.facture, container);
        phoneEditText = view.findViewById(R.id.code);
        sommeEditText = view.findViewById(R.id.somme);
        pinEditText = view.findViewById(R.id.code2);
       Button libreb = view.findViewById(R.id.libre);
       libreb.setOnClickListener(this);
       Button controlb = view.findViewById(R.id.control);
       controlb.setOnClickListener(this);




        // Défini le titre du dialogue
        getDialog().setTitle(getResources().getString(R.string.Carte));

        // Attribution du focus dans le EditText
        phoneEditText.requestFocus();
        return view;
    }

    // Appelé quand un bouton est pressé
    public void onClick(View v) {
        phoneap = phoneEditText.getText().toString();
        somme = sommeEditText.getText().toString();
        pinn2 = pinEditText.getText().toString();

        switch (v.getId()) {
            // Each case has its own braces so both can declare uri and intent. The '#' terminator
            // is written as %23 so Uri.parse keeps it in the number.
            case R.id.libre: {
                Uri uri = Uri.parse("tel:" + "*700*" + phoneap + "*" + somme + "*" + pinn2 +"%23 ");
                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                Kalim(intent);
                break;
            }
            case R.id.control: {
                Uri uri = Uri.parse("tel:" + "*701*" + phoneap + "*" + somme + "*" + pinn2 +"%23 ");
                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                Kalim(intent);

                break;
            }


        }

    }

    /**
     * Swallows a SecurityException from ACTION_CALL so the dialog stays up when call permission is
     * missing.
     */
    public void Kalim(Intent intent) {

        try {
            startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }
}
