/*
 * A dialog fragment that builds a USSD call of the form *661*phone*amount*pin# from three fields
 * and dials it. The PIN field is prefilled from the default SharedPreferences when the checcks
 * flag was saved. A contact picker can fill the phone field. Its result arrives in
 * onActivityResult, which reads every number of the chosen contact and either fills the field
 * directly or lets the user choose when there are several. Other buttons dial *661# directly or
 * replace this dialog with a Sellekni_p_code dialog. Calls go through Kalim.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.ixdevan.benzaied.ussdservicesalg.R;

import java.util.ArrayList;
import java.util.List;

public class Salekinnplus extends DialogFragment {

    private EditText phoneEditText,amountEditText,pinEditText;
    private String amount;
    private String pin;
    public String name= "";
    public String id;
    private String phone;
    /**
     * The PIN is read from preferences each time the view is created, but it is put into the field
     * only when the flag is set.
     */
    private String pinnn2;



    public Salekinnplus() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.salekni_plus, container);
         phoneEditText = rootView.findViewById(R.id.codees);
        amountEditText = rootView.findViewById(R.id.editText22s);
        pinEditText = rootView.findViewById(R.id.editTex222s);


        getDialog().setTitle(getResources().getString(R.string.TransfertdeCrédit));
        // Each requestFocus moves the focus, so the PIN field, requested last, ends up focused.
        amountEditText.requestFocus();
        phoneEditText.requestFocus();
        pinEditText.requestFocus();
        // Asks for the soft keyboard to be shown when the dialog window opens.
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        // Get from the SharedPreferences
        final boolean checkBox = prefs.getBoolean("checcks", false);
         pinnn2 = prefs.getString("salekniplus", "");

        if (checkBox){

            pinEditText.setText(pinnn2);}




        rootView.findViewById(R.id.bbbs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //mis contactos telefono
                Intent intentPick = new Intent(Intent.ACTION_PICK);
                // Picks from the contacts list. The last segment of the returned URI is used as
                // the contact id in onActivityResult.
                intentPick.setType(ContactsContract.Contacts.CONTENT_TYPE);
                // Request code 0. onActivityResult looks only at the result code.
                startActivityForResult(intentPick, 0);

            }
        });



        rootView.findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // %23 is the percent-encoded #, so the dialed code is *661#.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*661%23"));

                Kalim(intent);
            }
        });

        //Send Button
        rootView.findViewById(R.id.sendmms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                phone = phoneEditText.getText().toString();
                amount = amountEditText.getText().toString();
                pin = pinEditText.getText().toString();
                // If any field is empty, nothing is dialed, but the dialog still closes through
                // the dismiss call below.
                if (phone.length()==0 || amount.length()==0 || pin.length()==0){
                }
                else{



                    // For example, phone P, amount 100 and PIN 1234 give tel:*661*P*100*1234%23
                    // followed by a space.
                    Uri uri = Uri.parse("tel:*661*" + phone + "*" + amount + "*" +
                            pin + "%23 ");

                    Intent intent = new Intent(Intent.ACTION_CALL,uri);

                    Kalim(intent);
                    dismiss();}



                dismiss();
            }
        });
        rootView.findViewById(R.id.cods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The new dialog is shown through the host activity's fragment manager under the
                // tag Sellekni, and then this one is dismissed.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                Sellekni_p_code editNameDialogFragment = new Sellekni_p_code();

                editNameDialogFragment.show(fm, "Sellekni");
                dismiss();
            }
        });


        CheckBox cb = rootView.findViewById(R.id.enregisres);
        cb.setChecked(checkBox);
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View cb) {
                if (((CheckBox) cb).isChecked() ){
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = prefs.edit();
                    // The PIN is saved as it stands at the moment of ticking. Unticking clears
                    // only the flag and leaves the stored PIN in place, unused.
                    pin = pinEditText.getText().toString();
                    editor.putString("salekniplus", pin);
                    editor.putBoolean("checcks", true);
                    editor.apply();}
                else{SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = prefs.edit();

                    editor.putBoolean("checcks", false);
                    editor.apply();
                }
            }
        });


        return rootView;
    }
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        // A cancelled pick leaves the field as it was.
        if (resultCode != Activity.RESULT_OK) return;

        Cursor cursor = null;
        List<String> allNumbers = new ArrayList<String>();
        int phoneIdx = 0;
        String num = "";

        // Any failure is caught here. The list then stays empty and the toast below is shown.
        try{
            Uri result = data.getData();
            String id = result.getLastPathSegment();
            // Queries the phone rows whose CONTACT_ID equals the picked contact's id; each stored
            // number of that contact is one row.
            cursor=getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID+ "=?", new String[]{id},null);
            phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

            // Collects the numbers in row order, and num ends up holding the last one.
            if (cursor.moveToFirst()){
                while(cursor.isAfterLast() == false){
                    num=cursor.getString(phoneIdx);
                    allNumbers.add(num);
                    cursor.moveToNext();
                }
            }

        }catch(Exception e) {

    }finally {
        if (cursor != null) {
            cursor.close();                }

        // The chooser is built inside finally, so it runs after a caught failure too.
        final CharSequence[] items = allNumbers.toArray(new
                String[allNumbers.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.ChoisirunNuméro));

        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                String numero = items[item].toString().replace("-", "");
                phoneEditText.setText(numero);

            }
        });
        AlertDialog alert = builder.create();

        // Two or more numbers show a chooser. Exactly one fills the field with dashes removed, so
        // 12-34-56 becomes 123456. With none, num is empty, the field is cleared and the toast
        // below appears.
        if (allNumbers.size() > 1) {
            alert.show();
        } else {

            String numbere = num.replace("-", "");
            phoneEditText.setText(numbere);

        }


        if (num.length()==0){
            Toast.makeText(getActivity(),getResources().getString(R.string.PasdeNumérodetéléphone),Toast.LENGTH_LONG).show();
        }
    }


    }
    /**
     * Catches the SecurityException that ACTION_CALL throws when the call permission is not
     * granted; the trace is printed and the dialog is left as it is.
     */
    public void Kalim(Intent intent) {
        try {

            startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
