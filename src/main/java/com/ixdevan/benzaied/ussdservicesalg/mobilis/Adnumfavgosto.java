/*
 * Dialog where the user types a phone number or picks one from contacts, then dials a USSD-style
 * code built around it through an ACTION_CALL intent. The contact button starts a picker, and
 * onActivityResult reads the chosen contact's numbers into numfav, either directly or through a
 * chooser list when there are several. The add button reads numfav only when clicked. That field
 * is the only state shared by the picker path and the dial path.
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

public class Adnumfavgosto extends DialogFragment {
    /**
     * Text field filled by typing or by the contact-picker result, and read by the add button.
     */
    private EditText numfav;
    private String phoneNumber;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.suppnumfav, container);
        // numfav is set here before onActivityResult can write to it, because the picker can only
        // be started from a button in this view.
        numfav = view.findViewById(R.id.numfavis);
        getDialog().setTitle(this.getResources().getString(R.string.Ajouterunnumérofavori));
        numfav.requestFocus();
        // Shows the soft keyboard with the dialog so the focused field can be typed into at once.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


        Button contact = view.findViewById(R.id.nininumfavs);
        contact.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("vnd.android.cursor.dir/contact");
                // Request code 0; onActivityResult below checks only the result code.
                startActivityForResult(intent, 0);


            }
        });
        Button addButton = view.findViewById(R.id.supnum);
        addButton.setText(this.getResources().getString(R.string.action_add));
        addButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                phoneNumber = numfav.getText().toString();
                // The typed text goes in unchanged between the prefix and the encoded '#'. Typing
                // 123 dials tel:*601*1*123%23 followed by a space, and an empty field dials the
                // prefix with nothing in the middle.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "*601*1*" + phoneNumber + "%23 "));
                Kalim(intent);
                // The dialog closes whether or not the call started, since Kalim only prints its
                // failure.
                dismiss();
            }
        });
        return view;

    }


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // A cancelled pick leaves the field as it was.
        if (resultCode != Activity.RESULT_OK) return;
        Cursor cursor = null;
        String phoneNumb = "";
        List<String> theList = new ArrayList<String>();
        try {
            Uri result = data.getData();
            // The picked contact URI ends with the contact id, which is used below to filter the
            // phone table.
            String id = result.getLastPathSegment();
            cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                    + "=?", new String[] { id }, null);
            int phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            if (cursor.moveToFirst()) {

                // Collects every number of the contact in cursor order, and phoneNumb is left
                // holding the last one.
                while( !cursor.isAfterLast() ) {
                    phoneNumb = cursor.getString(phoneIdx);
                    theList.add(phoneNumb);
                    cursor.moveToNext();
                }
            }


        } catch (Exception e) {
        } finally {


            if (cursor != null) {
                cursor.close();

            }
            // This runs in finally, so a lookup that threw still reaches the choice below with
            // whatever numbers were gathered, possibly none.
            final CharSequence[] items = theList.toArray(new String[theList.size()]);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setTitle(this.getResources().getString(R.string.ChoisirunNuméro));
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    // Dashes are stripped, so a listed 12-34 becomes 1234 in the field.
                    String number = items[item].toString().replace("-", "");
                    numfav.setText(number);
                }
            });
            AlertDialog alert = builder.create();

            // Only two or more numbers need a chooser. With exactly one, it goes straight into the
            // field, and with none the field is set to empty.
            if (theList.size() > 1) {
                alert.show();
            }
            else {

                String number = phoneNumb.replace("-", "");
                numfav.setText(number);
            }
            // An empty phoneNumb means the contact had no number or the lookup failed, so a toast
            // tells the user.
            if (phoneNumb.length() == 0) {
                Toast.makeText(getActivity(), this.getResources().getString(R.string.PasdeNumérodetéléphone), Toast.LENGTH_LONG).show();

            }
        }

    }

    /**
     * Starts the call intent. A SecurityException, such as when the call permission is not
     * granted, is only printed, and the user sees nothing.
     */
    public void Kalim(Intent intent) {
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
