/*
 * A dialog fragment that dials the USSD code *610*first*second#, built from its two text fields.
 * The recharge button checks only the first field, and when that field has text it dials through
 * Kalim. The dialog closes after every press of the button. On creation the dialog takes its title
 * from the changesecre string, puts focus on the first field and asks for the soft keyboard.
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

public class Sellekni extends DialogFragment {
    private EditText codeEditText;
    private EditText code2EditText;

    private String card;
    private Button rechargeButton;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.activity_salek, container);
        codeEditText = rootView.findViewById(R.id.codev);
        code2EditText = rootView.findViewById(R.id.codevv);



        rechargeButton = rootView.findViewById(R.id.rechargev);

        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first field is checked, so an empty second field still dials, giving
                // *610*X*#.
                if (codeEditText.getText().toString().length()==0){}
                else{

                    // For example, 1111 and 2222 give tel:*610*1111*2222%23, where %23 is the
                    // percent-encoded #.
                    Uri uri = Uri.parse("tel:*610*" + codeEditText.getText().toString()+"*"+
                            code2EditText.getText().toString() + "%23");
                    Intent intent = new Intent(Intent.ACTION_CALL,uri);

                    Kalim(intent);}
                dismiss();
            }
        });
        getDialog().setTitle(getResources().getString(R.string.changesecre));
        codeEditText.requestFocus();

        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return rootView;
    }

    /**
     * Catches only SecurityException, which ACTION_CALL raises without the call permission.
     */
    public void Kalim(Intent intent) {
        try {

            startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

}
