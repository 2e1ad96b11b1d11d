/*
 * Dialog that takes a phone number, typed or picked from contacts, and dials a USSD code carrying
 * it through ACTION_CALL. The contact button launches the system contact picker. Its result
 * arrives in onActivityResult, which reads the contact's numbers from the Phone table and fills
 * the field either directly or through a chooser. The remove button builds the tel: URI from
 * whatever the field holds, passes it to Kalim and then dismisses the dialog.
 */
package com.ixdevan.benzaied.ussdservicesalg.mobilis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixdevan.benzaied.ussdservicesalg.R;

import java.util.ArrayList;
import java.util.List;

public class Supnumfavgosto extends DialogFragment {

    EditText snumfav;
    String sphonnumfav;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.suppnumfav, container);
        snumfav=view.findViewById(R.id.numfavis);

        getDialog().setTitle(getResources().getString(R.string.Suprimerunnumérofavori));
        snumfav.requestFocus();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        Button contact =view.findViewById(R.id.nininumfavs);
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK);
                contactPickerIntent.setType("vnd.android.cursor.dir/contact");
                // Request code 0 is never checked in onActivityResult, which treats any OK result
                // as a contact pick.
                startActivityForResult(contactPickerIntent, 0);
            }
        });
        Button removeButton =view.findViewById(R.id.supnum);
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no empty check here, so a blank field still produces tel:*601*2*%23,
                // where %23 is the encoded '#'.
                sphonnumfav = String.valueOf(snumfav.getText());
                Uri uri = Uri.parse("tel:" + "*601*2*"  + sphonnumfav + "%23 ");
                Intent callIntent = new Intent(Intent.ACTION_CALL, uri);

                Kalim(callIntent);
                dismiss();
            }
        });

        return view;
    }

    /**
     * Loads every phone number of the picked contact. Several numbers open a chooser, and one
     * number is filled in directly. With none, the field is cleared and a toast is shown.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // A cancelled pick leaves the field as it was.
        if (resultCode != Activity.RESULT_OK) return;
        // phone ends up holding the last number read, and the single-number branch below writes
        // that value into the field.
        String phone = "";
        List<String> phoneNumberList = new ArrayList<String>();
        Cursor cursor = null;
        try {
            Uri result = data.getData();
            String id = result.getLastPathSegment();
            // Selects the Phone rows whose CONTACT_ID equals the last path segment of the picked
            // contact URI, so one contact can return several rows.
            cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[] { id }, null);
            // Phone.DATA is the column that holds the number itself.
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

            // Everything from here runs in finally. An exception such as null data or a null
            // cursor therefore still reaches the fill-in logic, with an empty list.
            final CharSequence[] phoneNumbers = phoneNumberList.toArray(new String[phoneNumberList.size()]);

            //Use AlertDialog to show the phone numbers  to select
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getResources().getString(R.string.ChoisirunNuméro));
            builder.setItems(phoneNumbers, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String selectedNumber = phoneNumbers[which].toString();
                    // Dashes are stripped, so 055-12-34 becomes 0551234.
                    String selectedNumber1= selectedNumber.replace("-","");

                    snumfav.setText(selectedNumber1);

                }
            });
            AlertDialog alert = builder.create();
            // The chooser is built every time but shown only for two or more numbers. Otherwise
            // phone, which is one number or the empty string, is written straight into the field.
            if(phoneNumberList.size() > 1)
             alert.show();
            else
            {

                String selectedNumber1=phone.replace("-","");
                snumfav.setText(selectedNumber1);
            }
            // This test uses phone rather than the list, so the toast fires only when no row was
            // read.
            if (phone.length()==0)
                Toast.makeText(getActivity(),getResources().getString(R.string.PasdeNumérodetéléphone), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * ACTION_CALL raises SecurityException without the CALL_PHONE permission. Here it is only
     * logged, and dismiss still follows in the click listener.
     */
    public void Kalim(Intent callIntent) {
        try {
            startActivity(callIntent);
        } catch (SecurityException e){
            e.printStackTrace();
        }
    }
}
