/*
 * Reads a card number in a dialog and dials a USSD code built from it. onCreateView wires the
 * single button to this fragment's onClick and opens the keyboard on the input. onClick picks the
 * code prefix from MainActivity.myNum, places the call through Kalim and then closes the dialog.
 */
package com.ixdevan.benzaied.ussdservicesalg.ooredoo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.ixdevan.benzaied.ussdservicesalg.MainActivity;
import com.ixdevan.benzaied.ussdservicesalg.R;

public class RechargeFragOO extends DialogFragment implements View.OnClickListener {
    private EditText cardEditText;
    private Button rechargeButton;
    /**
     * Filled only in onClick, from the field's text at the moment of the click.
     */
    private String card;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_recharge,container);
        cardEditText=view.findViewById(R.id.code);
        rechargeButton=view.findViewById(R.id.recharge);
        rechargeButton.setOnClickListener(this);
        getDialog().setTitle(getResources().getString(R.string.EntrerleNdevorecarte));
        cardEditText.requestFocus();
        // The keyboard is asked to show on open so the focused field can take input at once.
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return view; }

    @Override
    public void onClick(View view) {
        card=cardEditText.getText().toString();
        // When myNum equals 60303 the code starts with *222*, otherwise with *111*; in the second
        // case card 1234 gives *111*1234 then '#', and an empty field still dials the bare prefix.
        if (MainActivity.myNum ==60303) {
            Uri uriString = Uri.parse("tel:*222*"+card+"%23");
            Intent callintent = new Intent(Intent.ACTION_CALL, uriString);
            Kalim(callintent);
        }else {
            Uri uriString = Uri.parse("tel:*111*" + card + "%23");
            Intent callintent = new Intent(Intent.ACTION_CALL, uriString);
            Kalim(callintent);
        }
        dismiss();

    }

   /**
    * Catches and prints the SecurityException that ACTION_CALL throws without the call permission,
    * so no call is placed and the app keeps running.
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
