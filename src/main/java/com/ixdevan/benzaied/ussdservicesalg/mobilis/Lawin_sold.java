/*
 * Shows a dialog whose two buttons each dial a USSD code through Kalim and then close it; the
 * inflated layout must contain both button ids.
 */
package com.ixdevan.benzaied.ussdservicesalg.mobilis;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixdevan.benzaied.ussdservicesalg.R;

/**
 * Postpaid menu dialog with two buttons, the bill and the balance; every click dials its code and
 * then closes this dialog.
 */
public class Lawin_sold extends DialogFragment implements Button.OnClickListener {

private Button facture;
private Button solde;

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.lawin_sold, container);
    getDialog().setTitle(this.getResources().getString(R.string.infofacture));
    facture = view.findViewById(R.id.facture_mob);
    facture.setOnClickListener(this);
    solde = view.findViewById(R.id.solde_mob);
    solde.setOnClickListener(this);
    return view;
}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.facture_mob:
                // A raw "#" in a tel URI would begin a fragment and be cut off, so "%23" encodes
                // it and the dialed code ends in "#".
                Kalim(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "*200%23")));
                break;
            case R.id.solde_mob:
                Kalim(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "*222%23")));
                break;
        }
        // Runs after the switch for every click, including an id that matches neither case.
        dismiss();
    }
    public void Kalim(Intent Kikalmi) {
        // Without call permission startActivity throws SecurityException; it is only printed, so
        // the dialog still closes with nothing dialed.
        try {
            startActivity(Kikalmi);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
