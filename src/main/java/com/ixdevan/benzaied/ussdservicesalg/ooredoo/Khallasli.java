/*
 * Shows a titled dialog with five buttons, each dialling a USSD code under *404* whose last field
 * matches the button number, 1 to 5, and then dismissing itself. All five handlers share Kalim, so
 * a missing call permission is logged rather than crashing the app. %23 stands for the encoded '#'
 * that ends each code.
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

public class Khallasli extends DialogFragment
{
    private Button button;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The khalesli layout must provide khallasli1 to khallasli5; findViewById returns null for
        // an absent id, and the listener setup would then throw.
        View view=inflater.inflate(R.layout.khalesli,container);
        Button khallasli1=view.findViewById(R.id.khallasli1);
        khallasli1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*404*1 %23"));
                Kalim(i);
                // dismiss() runs after Kalim returns, whether or not the call was allowed.
                dismiss();
            }
        });
        Button khallasli2=view.findViewById(R.id.khallasli2);
        khallasli2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*404*2 %23"));
                Kalim(i);
                dismiss();
            }
        });

        Button khallasli3=view.findViewById(R.id.khallasli3);
        khallasli3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*404*3 %23"));
                Kalim(i);
                dismiss();
            }
        });

        Button khallasli4=view.findViewById(R.id.khallasli4);
        khallasli4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*404*4 %23"));
                Kalim(i);
                dismiss();
            }
        });

        Button khallasli5=view.findViewById(R.id.khallasli5);
        khallasli5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*404*5 %23"));
                Kalim(i);
                dismiss();
            }
        });
        // The title is set on the dialog that DialogFragment has already created; getDialog() is
        // null if the fragment is not shown as a dialog.
        getDialog().setTitle(getResources().getString(R.string.khallasli));
        return view ;}

    /**
     * Used by every button: starts the call and catches the SecurityException thrown when the
     * phone-call permission is absent.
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
