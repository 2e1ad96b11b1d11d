/*
 * Dialog where the user types a phone number or picks one from contacts, then dials a code built
 * around that number. The contact button starts a picker, and onActivityResult copies the
 * contact's number into kalimiini, through a chooser when there are several. The call button reads
 * kalimiini at click time, builds the tel URI, hands it to Kalim and closes the dialog.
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

public class KalimniFragMOB extends DialogFragment {

    /**
     * Input shared by typing, the picker result and the call button.
     */
    private EditText kalimiini;
    private String phoneNumber;
    private Button kalimeb;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_kalimnie, container);
        kalimiini =view.findViewById(R.id.kalimiini);
        getDialog().setTitle(this.getResources().getString(R.string.RappelezmoiSVP));
        kalimiini.requestFocus();
        // Shows the keyboard with the dialog so the focused field is ready for typing.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


        Button contact = view.findViewById(R.id.nini);
        contact.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("vnd.android.cursor.dir/contact");
                // Request code 0; the result handler ignores the request code.
                startActivityForResult(intent, 0);




            }
        });
        kalimeb = view.findViewById(R.id.kalim);
        kalimeb.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {
               phoneNumber = kalimiini.getText().toString();
                // Typing 123 gives tel:*606*123%23 followed by a space, with %23 standing for '#'.
                // An empty field leaves nothing between the prefix and the '#'.
                Uri call = Uri.parse("tel:" + "*606*"+phoneNumber+"%23 ");
                Intent intent = new Intent(Intent.ACTION_CALL, call);
                Kalim(intent);
                // The dialog closes even when the call did not start, because Kalim only prints
                // the SecurityException.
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
            // The contact id is the last segment of the picked URI and selects that contact's
            // phone rows.
            String id = result.getLastPathSegment();
            cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                    + "=?", new String[]{id}, null);
            int phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            if (cursor.moveToFirst()) {

                // Adds every phone row of the contact, and phoneNumb ends as the last one read.
                while (!cursor.isAfterLast()) {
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
            // Because this is inside finally, an exception during the lookup still leads here with
            // the numbers read so far, possibly none.
            final CharSequence[] items = theList.toArray(new String[theList.size()]);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setTitle(this.getResources().getString(R.string.ChoisirunNuméro));
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    // Dashes are removed, so a listed 12-34 becomes 1234.
                    String number = items[item].toString().replace("-", "");
                    kalimiini.setText(number);
                }
            });
            AlertDialog alert = builder.create();


            // The chooser appears only for two or more numbers. One number goes straight into the
            // field, and none sets the field to empty.
            if (theList.size() > 1) {
                alert.show();
            } else {

                String number = phoneNumb.replace("-", "");
                kalimiini.setText(number);
            }
            // No number was found or the lookup failed, so a long toast tells the user.
            if (phoneNumb.length() == 0) {
                Toast.makeText(getActivity(), this.getResources().getString(R.string.PasdeNumérodetéléphone), Toast.LENGTH_LONG).show();

            }
        }

    }

    /**
     * Starts the call. A SecurityException, for example when the call permission is not granted,
     * is printed and the user gets no message.
     */
    public void Kalim(Intent intent) {
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
