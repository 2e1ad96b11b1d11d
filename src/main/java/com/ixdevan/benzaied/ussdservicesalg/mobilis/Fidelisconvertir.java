/*
 * Dialog that takes a code, prefixes it with "3*", opens an SMS composer addressed to 609 with
 * that body, and then closes itself.
 */
package com.ixdevan.benzaied.ussdservicesalg.mobilis;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.ixdevan.benzaied.ussdservicesalg.R;

/**
 * The fragment is its own click listener and is registered only on the convert button.
 */
public class Fidelisconvertir extends DialogFragment implements Button.OnClickListener {
    private EditText code;
    private String card;
    private Button recharge;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_recharge, container);
        code = view.findViewById(R.id.code);
        code.setHint(this.getResources().getString(R.string.codedelarécompense));
        recharge = view.findViewById(R.id.recharge);
        recharge.setText(this.getResources().getString(R.string.Convertir));
        recharge.setOnClickListener(this);
        getDialog().setTitle(this.getResources().getString(R.string.convertirvospoints));
        code.requestFocus();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return view;

    }
    @Override
    public void onClick(View v) {

        // Typing 4521 gives the body "3*4521", and an empty field still gives "3*".
        card = "3*"+code.getText().toString();
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:609"));
        intent.putExtra("sms_body",card);
        // Checks for an SMS app first, so a missing handler only logs instead of throwing.
        if(intent.resolveActivity(getActivity().getPackageManager()) != null){
            startActivity(intent);
        }
        else {Log.e("TAG", "cant find sms app");
        }
        // The dialog is dismissed in both branches, so it closes even when no SMS app was found.
        dismiss();
    }
}
