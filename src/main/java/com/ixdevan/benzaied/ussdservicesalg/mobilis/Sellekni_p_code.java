/*
 * Dialog that reads two codes and, on its button, dials a USSD code built from them through
 * ACTION_CALL, then closes. The click listener builds the tel: URI, passes it to Kalim and
 * dismisses the dialog whether or not a call started.
 */
package com.ixdevan.benzaied.ussdservicesalg.mobilis;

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

import com.ixdevan.benzaied.ussdservicesalg.R;

public class Sellekni_p_code extends DialogFragment {
    private EditText code2EditText;
    private EditText codeEditText;
    private Button rechargeButton;

    private String card;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_salek, container);
        codeEditText = view.findViewById(R.id.codev);
        code2EditText = view.findViewById(R.id.codevv);
        rechargeButton = view.findViewById(R.id.rechargev);


        rechargeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Only the first field is checked. If it is empty, nothing is dialed. An empty
                // second field still yields a code such as *661*1234*%23.
                if (codeEditText.getText().toString().length() != 0) {
                    // %23 is the percent-encoded '#', so the dialer gets a code that ends in #.
                    // For codes 1234 and 5678 the URI is tel:*661*1234*5678%23.
                    Uri uri = Uri.parse("tel:" + "*661*" + codeEditText.getText().toString() + "*" + code2EditText.getText().toString() + "%23");
                    Intent callIntent = new Intent(Intent.ACTION_CALL, uri);
                    Kalim(callIntent);
                }

                dismiss();
            }
        });
        getDialog().setTitle(getResources().getString(R.string.changesecre));
        codeEditText.requestFocus();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return view;
    }

    /**
     * ACTION_CALL throws SecurityException without the CALL_PHONE permission. That exception is
     * only logged, so no call is placed and the caller carries on.
     */
    public void Kalim(Intent callIntent) {
        try {
            startActivity(callIntent);
        } catch (SecurityException e){
            e.printStackTrace();
        }
    }

}
