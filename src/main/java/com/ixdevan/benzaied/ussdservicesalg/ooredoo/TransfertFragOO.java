/*
 * Reads a phone number and an amount from two fields and, when the send button is pressed, builds
 * a USSD string from them and places it as a call. The fields are read only at click time. The
 * strings are kept in phone and amount, and the call is started through Kalim. The dialog closes
 * after each send.
 */
package com.ixdevan.benzaied.ussdservicesalg.ooredoo;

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
 * Credit transfer dialog that dials *110*phone*amount#.
 */
public class TransfertFragOO extends DialogFragment {
    private EditText phoneEditText;
    private EditText amountEditText;
    /**
     * Hold the last values read by the send click. They are set and used only inside that click.
     */
    private String phone,amount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.transfert_oo, container);
        phoneEditText = view.findViewById(R.id.numero_oo);
        amountEditText = view.findViewById(R.id.montant_oo);

        getDialog().setTitle(getResources().getString(R.string.TransfertdeCrédit));
        // Puts the cursor in the phone field when the dialog opens, so typing starts there.
        phoneEditText.requestFocus();

        Button sendButton = view.findViewById(R.id.envoyer_oo);
        sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Neither field is checked. Empty fields give tel:*110**%23, which is still
                // dialed.
                phone  = phoneEditText.getText().toString();
                amount = amountEditText.getText().toString();

                // For example, phone "0550" and amount "100" give tel:*110*0550*100%23.
                Uri uri = Uri.parse("tel:" + "*110*" + phone + "*" + amount + "%23");
                Intent callIntent = new Intent(Intent.ACTION_CALL, uri);
                Kalim(callIntent);
                // Runs after Kalim whether the call started or the SecurityException was logged,
                // so the dialog always closes on send.
                dismiss();
            }
        });
        return view;
    }

    /**
     * Same call path as the other dialogs: a refused call is logged and nothing else happens.
     */
    public void Kalim(Intent callIntent) {
        try {
            startActivity(callIntent);
        } catch (SecurityException e){
            e.printStackTrace();
        }
    }
}
