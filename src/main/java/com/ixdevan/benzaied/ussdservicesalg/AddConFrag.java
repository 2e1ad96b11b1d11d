/*
 * A dialog that collects a name and a USSD code and inserts them as one row into the profile
 * content provider. It closes after the insert is attempted, or shows a toast and stays open when
 * the code field is empty.
 */
package com.ixdevan.benzaied.ussdservicesalg;

import android.content.ContentValues;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixdevan.benzaied.ussdservicesalg.Data.DataProvider;

public class AddConFrag extends DialogFragment {


private EditText nameEditText=null;
    private EditText commandEditText=null;
    private String phone= null;
    private String nam=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.addcon,container);
        nameEditText=view.findViewById(R.id.name);
        commandEditText=view.findViewById(R.id.phone);
        getDialog().setTitle(getResources().getString(R.string.action_add));
        commandEditText.requestFocus();
        // The name field asks for focus last, so it ends up focused when the dialog opens.
        nameEditText.requestFocus();



        Button B =view.findViewById(R.id.ok);
        B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nam=nameEditText.getText().toString();
                phone=commandEditText.getText().toString();
                // Only the code is required; an empty name is stored as an empty string.
                if (phone.length()!=0){
                    try{
                        ContentValues value=new ContentValues(2);
                        // Column names "nom" and "msg" are the ones ContactActivity reads and
                        // displays.
                        value.put("nom",nam);
                        value.put("msg",phone);
                        getActivity().getContentResolver().insert(DataProvider.CONTENT_URI_PROFILE, value);
                    }catch (SQLException e){

                    }

                    // Reached whether or not the insert threw SQLException, since the catch block
                    // does nothing.
                    dismiss();


                }else{
                    Toast.makeText(getActivity(),getResources().getString(R.string.EntrervotrecodeUSSDfavoris),Toast.LENGTH_SHORT).show();

                }

            }
        });

        return view;
    }
}
