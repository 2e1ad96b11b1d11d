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
    private EditText myEditTexxxt, myEditTt, myEditT_t;
    private Button factre,flec;
    String phoneap, pinn2, somme;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.facture, container);
        myEditTexxxt = view.findViewById(R.id.code);
        myEditTt = view.findViewById(R.id.somme);
        myEditT_t = view.findViewById(R.id.code2);
       Button libreb = view.findViewById(R.id.libre);
       libreb.setOnClickListener(this);
       Button controlb = view.findViewById(R.id.control);
       controlb.setOnClickListener(this);




        // Défini le titre du dialogue
        getDialog().setTitle(getResources().getString(R.string.Carte));

        // Attribution du focus dans le EditText
        myEditTexxxt.requestFocus();
        return view;
    }

    // Appelé quand un bouton est pressé
    public void onClick(View v) {
        phoneap = myEditTexxxt.getText().toString();
        somme = myEditTt.getText().toString();
        pinn2 = myEditT_t.getText().toString();

        switch (v.getId()) {
            // Each case has its own braces so both can declare gril2 and Balzi. The '#' terminator
            // is written as %23 so Uri.parse keeps it in the number.
            case R.id.libre: {
                Uri gril2 = Uri.parse("tel:" + "*700*" + phoneap + "*" + somme + "*" + pinn2 +"%23 ");
                Intent Balzi = new Intent(Intent.ACTION_CALL, gril2);
                Kalim(Balzi);
                break;
            }
            case R.id.control: {
                Uri gril2 = Uri.parse("tel:" + "*701*" + phoneap + "*" + somme + "*" + pinn2 +"%23 ");
                Intent Balzi = new Intent(Intent.ACTION_CALL, gril2);
                Kalim(Balzi);

                break;
            }


        }

    }

    /**
     * Swallows a SecurityException from ACTION_CALL so the dialog stays up when call permission is
     * missing.
     */
    public void Kalim(Intent Sanane) {

        try {
            startActivity(Sanane);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }
}
