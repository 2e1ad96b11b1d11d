/*
 * Menu dialog with four buttons: two dial fixed codes and two open follow-up dialogs. The dialog
 * dismisses itself after any choice. The fragment is the listener for all four buttons and tells
 * them apart by view id.
 */
package com.ixdevan.benzaied.ussdservicesalg.mobilis;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixdevan.benzaied.ussdservicesalg.R;

public class Gosto extends DialogFragment implements Button.OnClickListener {

private Button laliste;
private Button numfavori;
private Button activer;
private Button suprnum;

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.goso, container);
    getDialog().setTitle(this.getResources().getString(R.string.Gosto));
    laliste = view.findViewById(R.id.laliste);
    laliste.setOnClickListener(this);
    numfavori = view.findViewById(R.id.numfavori);
    numfavori.setOnClickListener(this);
    suprnum = view.findViewById(R.id.suprnum);
    suprnum.setOnClickListener(this);
    activer = view.findViewById(R.id.activer_goso);
    activer.setOnClickListener(this);
    return view;
}

    @Override
    public void onClick(View v) {
        // laliste dials *601# (%23 encoding '#') and activer_goso dials 505.
        Uri listeUri = Uri.parse("tel:" + "*601%23");
        Uri activerUri = Uri.parse("tel:" + "505");
        // The cases match the four ids registered in onCreateView, and a click from any other view
        // only dismisses.
        switch (v.getId()) {
            case R.id.activer_goso:
                Intent intent = new Intent(Intent.ACTION_CALL, activerUri);
                Kalim(intent);
                break;
            case R.id.laliste:
                Intent intent2 = new Intent(Intent.ACTION_CALL, listeUri);
                Kalim(intent2);
                break;
            case R.id.numfavori:
                // Uses the activity's fragment manager, not this fragment's, so the new dialog
                // stays open after this one is dismissed below.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                Adnumfavgosto aidiaaloug = new Adnumfavgosto();
                aidiaaloug.show(fm, "miiidialogg");
                break;
            case R.id.suprnum:
                FragmentManager fmm = getActivity().getSupportFragmentManager();
                Supnumfavgosto aaidiaaloug = new Supnumfavgosto();
                // Uses the same tag as the add-number dialog above.
                aaidiaaloug.show(fmm, "miiidialogg");
                break;
        }
        // Runs after every case, so the menu closes whether a call started or another dialog
        // opened.
        dismiss();
    }
    /**
     * A SecurityException from the call, such as when the call permission is not granted, is
     * printed and otherwise ignored.
     */
    public void Kalim(Intent intent) {
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
