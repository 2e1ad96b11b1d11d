/*
 * Shows an untitled dialog of four buttons, each dialling a USSD code under *388* with its own
 * last field from 1 to 4 and then closing. Calls go through Kalim, which only logs a
 * SecurityException when the call permission is missing. %23 in each tel: URI is the encoded '#'.
 */
package com.ixdevan.benzaied.ussdservicesalg.ooredoo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.ixdevan.benzaied.ussdservicesalg.R;

public class Filtri extends DialogFragment
{
    private Button button;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content view is set, which
        // happens after onCreateView returns, so this call comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view=inflater.inflate(R.layout.filtri,container);
        Button filtri1=view.findViewById(R.id.filtri1);
        filtri1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*388*1 %23"));
                Kalim(i);
                // Closing follows the call attempt, so a refused call still dismisses the dialog.
                dismiss();
            }
        });
        Button filtri2=view.findViewById(R.id.filtri2);
        filtri2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*388*2 %23"));
                Kalim(i);
                dismiss();
            }
        });

        Button filtri3=view.findViewById(R.id.filtri3);
        filtri3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*388*3 %23"));
                Kalim(i);
                dismiss();
            }
        });

        Button filtri4=view.findViewById(R.id.filtri4);
        filtri4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*388*4 %23"));
                Kalim(i);
                dismiss();
            }
        });
        return view ;}

    /**
     * Starts the intent and prints, rather than rethrows, the SecurityException that ACTION_CALL
     * raises without the call permission.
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
