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
 * Same flexi dialog as Facture_Djezzy, but recharge dials with *760*. The code comes from the
 * fields phoneap, somme and pinn2, read from the EditTexts when a button is pressed.
 */
public class RechargeFragDjz extends DialogFragment implements View.OnClickListener {
    private EditText phoneEditText, sommeEditText, pinEditText;
    private Button rechargeButton,flexyCodeButton;
    String phoneap, pinn2, somme;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.flexi, container);
        phoneEditText = view.findViewById(R.id.code);
        sommeEditText = view.findViewById(R.id.somme);
        pinEditText = view.findViewById(R.id.code2);
        rechargeButton = view.findViewById(R.id.recharge);
        rechargeButton.setOnClickListener(this);
        flexyCodeButton = view.findViewById(R.id.flexycode);
        flexyCodeButton.setOnClickListener(this);


        // Défini le titre du dialogue
        getDialog().setTitle(getResources().getString(R.string.Flexy));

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
            // Segments are joined with '*' and ended with %23, the encoded '#'.
            case R.id.recharge:
                /** recharge */
                Uri uri = Uri.parse("tel:" + "*760*" + phoneap + "*" + somme + "*" + pinn2 +"%23 ");
                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                Kalim(intent);
                break;
            case R.id.flexycode:
                Kalim(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "*765 %23")));

                break;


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
