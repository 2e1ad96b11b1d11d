/*
 * Dialog for sending credit: it reads a phone number, an amount and a PIN from three fields, dials
 * *770*phone*amount*pin#, then closes itself. The PIN can be remembered in default shared
 * preferences: the checkbox writes the current PIN field under "pindjezzy" and sets "checckd", and
 * onCreateView refills the field only while that flag is true. A contact picker feeds
 * onActivityResult, which fills the phone field directly or offers a list when the contact has
 * several numbers. Two more buttons dial a fixed code and a code built from typed values, all
 * through Kalim.
 */
package com.ixdevan.benzaied.ussdservicesalg.djezzy;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixdevan.benzaied.ussdservicesalg.R;

import java.util.ArrayList;
import java.util.List;

public class Flexily_Change_Code_djezzy extends DialogFragment {
    /**
     * Bound in onCreateView; the click handlers and onActivityResult read or write them later, so
     * they are only usable once the view has been created.
     */
    private EditText amountEditText, phoneEditText, pinEditText;
    /**
     * Click-time values: phone, moniii and pn2 hold what the fields contained when a button was
     * pressed, and pinnn2d holds the PIN loaded from preferences; pn2 is overwritten by both the
     * send button and the checkbox.
     */
    private String moniii, pn2, phone, pinnn2d;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Initialise et importation de la disposition xml
        View vi = inflater.inflate(R.layout.flexily, container);
        // initialisation des widgets
        phoneEditText = vi.findViewById(R.id.codeed);
        amountEditText = vi.findViewById(R.id.editText22d);
        pinEditText = vi.findViewById(R.id.editTex222d);

        // Défini le titre du dialogue
        getDialog().setTitle(getResources().getString(R.string.TransfertdeCrédit));


        // Attribution du focus dans le EditText
        amountEditText.requestFocus();
        phoneEditText.requestFocus();
        // Only the last requestFocus takes effect, so focus lands on pinEditText, the PIN field.
        pinEditText.requestFocus();

        /** Récupérer le PIN ( enregisterment ) */

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity());

        // The flag defaults to false, so on first use the PIN field stays empty.
        boolean check = prefs.getBoolean("checckd", false);


        // Loaded even when the flag is off; unticking the box only clears the flag, so an older
        // PIN may still be stored here and is simply not shown.
        pinnn2d = prefs.getString("pindjezzy", "");

        if (check) {
            pinEditText.setText(pinnn2d);
        }

        // uri pour verification de solde
        Button btnn = vi.findViewById(R.id.verifier);
        btnn.setOnClickListener(new Button.OnClickListener() {

            public void onClick(View v) {


                // Dials a fixed code without reading any field.
                Kalim(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "*775 %23")));


            }
        });


        // uri Voir changer PIN
        Button nowbiv = vi.findViewById(R.id.pin);
        nowbiv.setOnClickListener(new Button.OnClickListener() {

            public void onClick(View v) {


                // Second dialog with three stacked EditTexts whose values are used exactly as
                // typed; with all three empty the number becomes "*780***%23".
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

                alert.setTitle(getResources().getString(R.string.code_secre));
                alert.setMessage(getResources().getString(R.string.changervotrecode));

// Set an EditText view to get user input
                final EditText input = new EditText(getActivity());
                input.setHint(getResources().getString(R.string.anciencodesecretdjezzy));
                final EditText input2 = new EditText(getActivity());
                input2.setHint(getResources().getString(R.string.codesecre));
                final EditText input3 = new EditText(getActivity());
                input3.setHint(getResources().getString(R.string.codesecre));
                LinearLayout layout = new LinearLayout(getActivity());
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.addView(input);
                layout.addView(input2);
                layout.addView(input3);
                alert.setView(layout);
                alert.setPositiveButton(getResources().getString(R.string.oo), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                            // The three values are joined with '*' in field order and closed with
                            // %23, the encoded '#'; for 1234, 5678 and 5678 the uri is
                            // "tel:*780*1234*5678*5678%23".
                            Intent ll = new Intent(Intent.ACTION_CALL,
                                            Uri.parse("tel:" + "*780*" + input.getText().toString() + "*" + input2.getText().toString() + "*" + input3.getText().toString() + "%23"));

                            Kalim(ll);

                    }
                });

                alert.create().show();

            }
        });

        // choisir un contact
        Button butt = vi.findViewById(R.id.bbbd);
        butt.setOnClickListener(new Button.OnClickListener() {

            public void onClick(View v) {
                Intent visioner = new Intent(Intent.ACTION_PICK);
                visioner.setType("vnd.android.cursor.dir/contact");
                // Request code 0. onActivityResult checks only the result code.
                startActivityForResult(visioner, 0);
            }
        });


        Button recharger = vi.findViewById(R.id.sendmmd);
        recharger.setOnClickListener(new Button.OnClickListener() {
            /** Transfert de crédit */
            public void onClick(View v) {

                // Values are read at click time, so edits made after the contact pick or the
                // saved-PIN refill are included.
                phone = phoneEditText.getText().toString();
                moniii = amountEditText.getText().toString();

                pn2 = pinEditText.getText().toString();

                // Example: phone 0555, amount 100 and PIN 1234 give "tel:*770*0555*100*1234%23 ".
                Uri uri = Uri.parse("tel:" + "*770*" + phone + "*" + moniii + "*" + pn2 + "%23 ");
                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                Kalim(intent);

                // The dialog closes right after Kalim returns, whether or not the call started,
                // since a missing permission is only logged there.
                dismiss();

            }
        });
        CheckBox que = vi
                .findViewById(R.id.enregisred);
        // The box starts in the saved state, so its tick matches whether the PIN was just
        // refilled.
        que.setChecked(check);
        que.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // Ticking stores the PIN field as it is at that moment; later edits to the field
                // are not saved unless the box is ticked again.
                if (((CheckBox) view).isChecked()) {
                    final SharedPreferences s = PreferenceManager
                            .getDefaultSharedPreferences(getActivity());
                    final SharedPreferences.Editor nahm = s.edit();
                    pn2 = pinEditText.getText().toString();
                    nahm.putString("pindjezzy", pn2);
                    nahm.putBoolean("checckd", true);
                    // commit writes synchronously, so the values are stored before the click
                    // returns.
                    nahm.commit();
                } else {
                    final SharedPreferences s = PreferenceManager
                            .getDefaultSharedPreferences(getActivity());
                    // Editeur des préférences, le PIN n'est plus rempli automatiquement
                    final SharedPreferences.Editor poin = s.edit();
                    // Only the flag is reset; the stored PIN string is left in place.
                    poin.putBoolean("checckd", false);
                    // Commite les changements
                    poin.commit();

                }

            }
        });


        return vi;
    }


    /**
     * Collects every phone number of the picked contact.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent va) {
        // A cancelled pick leaves the field as it was.
        if (resultCode != Activity.RESULT_OK) return;
        // Keeps the last row read, which the single-number branch and the empty check below rely
        // on.
        String phoneNumber = "";
        List<String> allNumbers = new ArrayList<String>();
        int phoneIdx = 0;
        Cursor cursor = null;
        // Any exception while reading, such as a missing intent or a null cursor, is caught,
        // leaving the list with whatever rows were added before it.
        try {
            // Sélectionnez le contact ID
            String contactId = va.getData().getLastPathSegment();

            // Sélectionnez toutes les téléphone de ce contact ID
            cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);

            // The number column index is looked up once and reused for every row.
            phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA);
            // Sélectionnez tous les numéros de téléphone pour la liste
            if (cursor.moveToFirst()) {
                while (cursor.isAfterLast() == false) {
                    phoneNumber = cursor.getString(phoneIdx);
                    allNumbers.add(phoneNumber);
                    cursor.moveToNext();

                }

            }
        } catch (Exception e) {
            // aucun contact lu : la liste reste vide
        } finally {

            if (cursor != null) {
                cursor.close();
            }

            // The finally block always runs, so the chooser and field update happen even after a
            // failed query, working on a possibly empty list.
            final CharSequence[] se = allNumbers
                    .toArray(new String[allNumbers.size()]);
            AlertDialog.Builder welcome = new AlertDialog.Builder(
                    getActivity());
            welcome.setTitle(getResources().getString(R.string.ChoisirunNuméro));
            welcome.setItems(se, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dashes are stripped before the chosen entry goes into the field, e.g.
                    // "055-512-34" becomes "05551234".
                    String tox = se[which].toString();
                    tox = tox.replace("-", "");
                    phoneEditText.setText(tox);
                }
            });
            AlertDialog alertDialog = welcome.create();

            // With two or more numbers the user picks one; with exactly one, phoneNumber already
            // holds it; with none, the field is set to an empty string.
            if (allNumbers.size() > 1) {
                alertDialog.show();
            } else {
                phoneNumber = phoneNumber.replace("-", "");
                phoneEditText.setText(phoneNumber);
            }
            // The toast appears when no number was read, including after a failed query.
            if (phoneNumber.length() == 0) {
                Toast.makeText(
                        getActivity(),
                        getResources().getString(R.string.PasdeNumérodetéléphone),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shared entry point for every call in this dialog; a SecurityException from a missing call
     * permission is printed and the call is dropped.
     */
    public void Kalim(Intent intent) {

        try {
            startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }
}
