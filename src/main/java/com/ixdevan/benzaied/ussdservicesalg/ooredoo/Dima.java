/*
 * Shows a dialog of six buttons that each dial one fixed USSD code and then close the dialog.
 * Every handler builds an ACTION_CALL intent on a tel: URI and hands it to Kalim, which starts it
 * and only logs a refused call. In each URI %23 is the percent-encoded '#', because a bare '#' in
 * a URI starts a fragment.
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

import com.ixdevan.benzaied.ussdservicesalg.R;

public class Dima extends DialogFragment
{



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dima layout must contain all six button ids used below; a missing one makes
        // findViewById return null, and the following setOnClickListener call then throws.
        View view=inflater.inflate(R.layout.dima,container);
        Button dima1=view.findViewById(R.id.dima1);
        dima1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*555*1*1 %23"));
               Kalim(i);
                // Dismissal runs even when Kalim caught a SecurityException, so the dialog closes
                // whether or not the call started.
                dismiss();
            }
        });
        Button dima2=view.findViewById(R.id.dima2);
        dima2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*555*1*2 %23"));
                Kalim(i);
                dismiss();
            }
        });
        Button dima3=view.findViewById(R.id.dima3);
        dima3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*555*1*3 %23"));
                Kalim(i);
                dismiss();
            }
        });
        // The dimaplus buttons follow the same pattern with 2 in place of 1 in the second field,
        // so dimaplus3 dials *555*2*3 and then '#'.
        Button dimaplus1=view.findViewById(R.id.dimaplus1);
        dimaplus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*555*2*1 %23"));
                Kalim(i);
                dismiss();
            }
        });
        Button dimaplus2=view.findViewById(R.id.dimaplus2);
        dimaplus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*555*2*2 %23"));
                Kalim(i);
                dismiss();
            }
        });
        Button dimaplus3=view.findViewById(R.id.dimaplus3);
        dimaplus3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*555*2*3 %23"));
                Kalim(i);
                dismiss();
            }
        });
        // getDialog() is non-null only while the fragment is shown as a dialog, which this title
        // call relies on.
        getDialog().setTitle(getResources().getString(R.string.dima));
        return view ;}

    /**
     * ACTION_CALL needs the phone-call permission; without it startActivity throws
     * SecurityException, which is printed here so the app keeps running and no call is placed.
     */
    public void Kalim(Intent i)
    { try
        {  startActivity(i);
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }
    }


}
