/*
 * Credit-transfer dialog that dials a USSD code built from a recipient number, an amount and a PIN
 * through ACTION_CALL. The PIN can be remembered in the default SharedPreferences: the checkbox
 * writes it, and onCreateView reads it back to prefill the PIN field when the saved flag is set.
 * The contact button launches the contact picker, and onActivityResult turns its result into the
 * phone field's text. Another button replaces this dialog with a Sellekni dialog.
 */
package com.ixdevan.benzaied.ussdservicesalg.mobilis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.ixdevan.benzaied.ussdservicesalg.R;

import java.util.ArrayList;
import java.util.List;

public class TransferFrag_Salekni extends DialogFragment {
    private EditText phoneEditText;
    private EditText amountEditText;
    private EditText pinEditText;
    /**
     * phone, amount and pin are read from the inputs at click time. pinnn2 holds the stored code
     * loaded on creation.
     */
    private String phone,amount,pin,pinnn2;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_transfer_salek, container);
        phoneEditText = view.findViewById(R.id.codeem);
        amountEditText = view.findViewById(R.id.editText22m);
        pinEditText = view.findViewById(R.id.editTex222m);


        getDialog().setTitle(getResources().getString(R.string.TransfertdeCrédit));
        // Each requestFocus call moves the focus, so only the last one, on the PIN field, decides
        // where the cursor starts.
        amountEditText.requestFocus();
        phoneEditText.requestFocus();
        pinEditText.requestFocus();

        final SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(getActivity());

        // The keys checckede and MobilisCode must match the ones the checkbox listener writes. The
        // flag defaults to false and the code to an empty string.
        boolean check = sharedPref.getBoolean("checckede", false );
        pinnn2 = sharedPref.getString("MobilisCode", "");

        // The stored code is ignored unless the flag is set, so unchecking the box hides the code
        // without deleting it.
        if (check)
         pinEditText.setText(pinnn2 );

        final Button contact =view.findViewById(R.id.bbbm);
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK);
                contactPickerIntent.setType("vnd.android.cursor.dir/contact");
                startActivityForResult(contactPickerIntent, 0);
            }
        });



        Button rechargeButton = view.findViewById(R.id.sendmmm);
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                phone  = phoneEditText.getText().toString();
                amount = amountEditText.getText().toString();
                pin    = pinEditText.getText().toString();

                // An empty PIN is replaced by 9999, so amount 100 with no PIN dials
                // tel:*610*<phone>*100*9999%23. Otherwise the typed PIN takes that slot. Phone and
                // amount are not checked and go in as typed.
                if ((pin.length()) == 0) {
                    Uri uri = Uri.parse("tel:" + "*610*" + phone + "*" + amount + "*" + "9999%23 ");
                    Intent callIntent = new Intent(Intent.ACTION_CALL, uri);
                    Kalim(callIntent);
                }
                else {
                    Uri uri = Uri.parse("tel:" + "*610*" + phone + "*" + amount + "*" + pin+ "%23 ");
                    Intent callIntent = new Intent(Intent.ACTION_CALL, uri);
                    Kalim(callIntent);
                }
                // Runs after Kalim whether or not the call started.
                dismiss();
            }
        });
        Button recharge = view.findViewById(R.id.changem);
        recharge.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The Sellekni dialog is shown on the host activity's fragment manager, not on
                // this fragment's child manager, so it stays up after this dialog is dismissed.
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                Sellekni changesecret = new Sellekni();
                changesecret.show(fragmentManager, "Sellekni");
                dismiss();
            }
        });

        final CheckBox checkBox = view.findViewById(R.id.enregisrem);
        // The box mirrors the stored flag, so it opens checked exactly when the PIN was prefilled.
        checkBox.setChecked(check);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the box saves the PIN as typed at that moment. Later edits to the field
                // are not stored unless the box is unchecked and checked again.
                if ( ((CheckBox)v).isChecked() ) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                    pin    = pinEditText.getText().toString();
                    editor.putString("MobilisCode",pin );
                    editor.putBoolean("checckede", true );
                    // apply updates the preferences in memory at once and writes them to disk in
                    // the background.
                    editor.apply();

                }
                else
                {
                    // Unchecking clears only the flag. MobilisCode keeps the old PIN, which
                    // onCreateView then skips because the flag is false.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                    editor.putBoolean("checckede", false );
                    editor.apply();
                }
            }
        });


        return view;
    }

    /**
     * Same flow as the picker in Supnumfavgosto. The chosen number, with dashes removed, goes into
     * the phone field phoneEditText.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // A cancelled pick leaves the field as it was.
        if (resultCode != Activity.RESULT_OK) return;
        // This local phone shadows the field of the same name, so a pick never changes the field.
        // The send button reads phoneEditText at click time instead.
        String phone = "";
        List<String> phoneNumberList = new ArrayList<String>();
        Cursor cursor = null;
        try {
            Uri result = data.getData();
            String id = result.getLastPathSegment();
            // Reads every Phone row for the picked contact's id, taken from the URI's last path
            // segment.
            cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[] { id }, null);
            int phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA);
            if (cursor.moveToFirst()) {
                while (cursor.isAfterLast() == false) {
                    phone = cursor.getString(phoneIdx);
                    phoneNumberList.add(phone);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // a failed pick leaves the list empty
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            // This runs in finally, so the phone field is set even after a failed pick.
            final CharSequence[] phoneNumbers = phoneNumberList.toArray(new String[phoneNumberList.size()]);

            //Use AlertDialog to show the phone numbers  to select
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getResources().getString(R.string.ChoisirunNuméro));
            builder.setItems(phoneNumbers, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String selectedNumber = phoneNumbers[which].toString();
                    String selectedNumber1= selectedNumber.replace("-","");

                    phoneEditText.setText(selectedNumber1);

                }
            });
            AlertDialog alert = builder.create();
            // Two or more numbers open the chooser, whose click writes the chosen entry. With one
            // number or none, phone is written straight into the field: the last number read, or
            // an empty string.
            if(phoneNumberList.size() > 1)
                alert.show();
            else
            {

                String selectedNumber1=phone.replace("-","");
                phoneEditText.setText(selectedNumber1);
            }
            // The test uses phone rather than the list, so the toast fires only when no row was
            // read.
            if (phone.length()==0)
                Toast.makeText(getActivity(),getResources().getString(R.string.PasdeNumérodetéléphone), Toast.LENGTH_LONG).show();
        }
    }



    /**
     * ACTION_CALL raises SecurityException without the CALL_PHONE permission. It is only logged,
     * so no call is placed and the send listener still dismisses the dialog.
     */
    public void Kalim(Intent callIntent) {
        try {
            startActivity(callIntent);
        } catch (SecurityException e){
            e.printStackTrace();
        }
    }
}
