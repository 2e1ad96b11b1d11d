/*
 * Sends an SMS to 603 whose body is the two field values joined by a single space. The fields are
 * prefilled from the default SharedPreferences when the save checkbox was left ticked. Ticking the
 * checkbox stores both current values and sets the checck flag. Unticking clears only the flag, so
 * the stored texts remain but are no longer restored. The send button refuses to build the message
 * while either field is empty and shows a toast instead.
 */
package com.ixdevan.benzaied.ussdservicesalg.mobilis;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.ixdevan.benzaied.ussdservicesalg.R;

public class Racidi extends AppCompatActivity {
    private EditText myEditText;
    private EditText myEditTe;
    private String phone;
    private String monii;
    private String myMessage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.racidi);

        myEditText = findViewById(R.id.coder);
        myEditTe = findViewById(R.id.editText2r);

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Get from the SharedPreferences
        final boolean checkBox = prefs.getBoolean("checck", false);

        // Values are restored only when the flag is set; each key falls back to an empty string.
        if (checkBox){
            myEditText.setText(prefs.getString("myEditText", ""));
            myEditTe.setText(prefs.getString("myEditTe", ""));}

        CheckBox cb = findViewById(R.id.enregisr);
        cb.setChecked(checkBox);
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View checkBox) {
                if (((CheckBox) checkBox).isChecked() ){
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Racidi.this);
                    SharedPreferences.Editor editor = prefs.edit();
                    // The fields are saved as they are at the moment of ticking. Later edits are
                    // not stored unless the box is unticked and ticked again.
                    editor.putString("myEditText", myEditText.getText().toString());
                    editor.putString("myEditTe", myEditTe.getText().toString());
                    editor.putBoolean("checck", true);
                    editor.apply();}
                else{SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Racidi.this);
                    SharedPreferences.Editor editor = prefs.edit();

                    editor.putBoolean("checck", false);
                    editor.apply();



                }            }
        });





                //Send Button
        findViewById(R.id.sendmr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone = myEditText.getText().toString();
                monii = myEditTe.getText().toString();
                // For example, fields 123 and 45 give the body "123 45".
                myMessage  = phone+" "+monii;
                if( monii.length()==0 || phone.length()==0)
                    Toast.makeText(Racidi.this,"Entrer votre CCP et votre code",Toast.LENGTH_SHORT).show();

                else {


                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("smsto:" + "603"));
                    intent.putExtra("sms_body", myMessage);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        Log.e("TAG", "cant find sms app");
                    }


                }
            }
        });
    }
}
