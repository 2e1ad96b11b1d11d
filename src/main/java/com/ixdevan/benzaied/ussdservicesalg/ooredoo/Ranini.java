/*
 * Turns a spinner choice into a text message addressed to the short number 5353, and adds two
 * helper buttons. The spinner listener records the chosen row in posi. The submit button reads
 * posi and either sends a fixed command or first opens an AlertDialog whose EditText input is
 * appended to a command prefix. Messages go out through sendsms, which opens a messaging app with
 * the number and body filled in. The ton button offers to dial 5353 through Kalim or to open a web
 * page. A banner ad is loaded once when the activity is created.
 */
package com.ixdevan.benzaied.ussdservicesalg.ooredoo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdevan.benzaied.ussdservicesalg.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Ranini extends AppCompatActivity {
    private Button tonButton;


    /**
     * Row index last selected in the spinner; it starts at 0, matching the spinner's initial row,
     * so submitting without touching the spinner takes the posi == 0 branch.
     */
    private int posi;
    private Button submitButton;
    /**
     * Last command text built by a dialog's OK handler; it is assigned just before sendsms and
     * holds no state needed between clicks.
     */
    private String myMessage;


    private Spinner spinner;
    private AdView mAdview;

    @Override
    //called when the activity is first created
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_naghmatimobilis);
        spinner = findViewById(R.id.spinner);
        mAdview=findViewById(R.id.adView);
        // A default AdRequest is built and loaded into the banner once here; the activity does no
        // further ad handling.
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdview.loadAd(adRequest);
        // The rows come from the service_ranini string array, and the submit handler's branches
        // rely on that array's order, with one command per index.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.service_ranini, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner's own selected position equals the position argument here; posi is
                // only read later by the submit button, so choosing a row sends nothing by itself.
                posi=spinner.getSelectedItemPosition();

            }

            // Leaving this empty keeps the previous posi value when the selection is cleared.
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The info button shows the help text from R.string.Aide in a plain TextView inside an
        // AlertDialog.
        findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder b= new AlertDialog.Builder(Ranini.this);
                b.setTitle("Aide ");
                TextView t = new TextView( Ranini.this);
                t.setText(getResources().getString(R.string.Aide));

                LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                t.setLayoutParams(lp);
                b.setView(t);
                // The empty listener is enough because an AlertDialog button closes the dialog
                // after its listener runs.
                b.setPositiveButton(getResources().getString(R.string.oo), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {

                    }
                });

                AlertDialog a= b.create();
                a.show();
            }
        });

        // The ton button's dialog has a positive button that dials 5353 and a negative one that
        // opens a web page.
        tonButton= findViewById(R.id.ton);
        tonButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                AlertDialog.Builder b= new AlertDialog.Builder(Ranini.this);
                b.setTitle(getResources().getString(R.string.RANINI));
                b.setMessage(getResources().getString(R.string.cataloguedessonneriesRaninidisponibles));
                b.setPositiveButton(getResources().getString(R.string.Appelez), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // Dialling goes through Kalim, so a missing call permission is logged
                        // rather than crashing the activity.
                        Intent x = new Intent(Intent.ACTION_CALL, Uri.parse("tel:5353"));
                        Kalim(x);
                    }
                });

                b.setNegativeButton(getResources().getString(R.string.Siteinternet), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // The web page opens through a plain startActivity with ACTION_VIEW,
                        // leaving the choice of browser to the system.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://my.ooredoo.dz/")));
                    }
                });
                b.show();
            }
        });




        // Maps posi to one message for 5353: indexes 0 and 8 to 10 send fixed words, indexes 1 to
        // 7 first ask for input that is appended to a prefix, and any other index sends Quitter.
        submitButton=findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                // Index 0 needs no input and sends the fixed word RANINI at once.
                if(posi ==0)
                { sendsms("5353","RANINI");}

                else if (posi  ==1)
                   {
                       // Input dialogs are built on each click, so each one starts with an empty
                       // EditText.
                       AlertDialog.Builder b= new AlertDialog.Builder(Ranini.this);
                        b.setTitle(getResources().getString(R.string.RANINI));
                       b.setMessage(getResources().getString(R.string.CodeSonnerie));
                       final EditText edittext = new EditText(Ranini.this);

                       LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                       edittext.setLayoutParams(lp);
                       b.setView(edittext);
                       b.setPositiveButton(getResources().getString(R.string.oo), new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int i) {

                          // The text is read when OK is pressed, not when the dialog opens; for
                          // example, input 42 gives TELE42, and empty input sends just TELE.
                          myMessage="TELE" +edittext.getText().toString();
                          sendsms("5353",myMessage);
                           }
                       });
                       // Cancelling the dialog sends nothing, since only the positive button calls
                       // sendsms.
                       b.show();
                   }

                else if (posi  ==2)
                  {
                      AlertDialog.Builder b= new AlertDialog.Builder(Ranini.this);
                        b.setTitle(getResources().getString(R.string.RANINI));
                       // Index 2 sends the same TELE prefix as index 1 and differs only in the
                       // prompt string shown.
                       b.setMessage(getResources().getString(R.string.codeJukebox));
                       final EditText edittext = new EditText(Ranini.this);

                       LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                       edittext.setLayoutParams(lp);
                       b.setView(edittext);
                       b.setPositiveButton(getResources().getString(R.string.oo), new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int i) {

                               myMessage="TELE" +edittext.getText().toString();
                               sendsms("5353",myMessage);
                           }
                       });
                       b.show(); }

                else if (posi  ==3)
                  {
                      AlertDialog.Builder b= new AlertDialog.Builder(Ranini.this);
                       b.setTitle(getResources().getString(R.string.RANINI));
                       b.setMessage(getResources().getString(R.string.CodeSonnerie));
                        final EditText edittext = new EditText(Ranini.this);

                       LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                       edittext.setLayoutParams(lp);
                       b.setView(edittext);
                       b.setPositiveButton(getResources().getString(R.string.oo), new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int i) {

                               // Index 3 prefixes the input with Config, so 42 becomes Config42.
                               myMessage="Config" +edittext.getText().toString();
                               sendsms("5353",myMessage);
                           }
                       });
                       b.show(); }

                else if (posi  ==4)
                {
                    AlertDialog.Builder b= new AlertDialog.Builder(Ranini.this);
                    b.setTitle(getResources().getString(R.string.RANINI));
                    b.setMessage(getResources().getString(R.string.Numérodetéléphone));
                    final EditText edittext = new EditText(Ranini.this);

                    LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    edittext.setLayoutParams(lp);
                    b.setView(edittext);
                    b.setPositiveButton(getResources().getString(R.string.oo), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {

                            // Index 4 asks for a phone number and sends it after Copier, with no
                            // separator.
                            myMessage="Copier" +edittext.getText().toString();
                            sendsms("5353",myMessage);
                        }
                    });
                    b.show(); }

                else if (posi  ==5)
                  {
                      AlertDialog.Builder b= new AlertDialog.Builder(Ranini.this);
                        b.setTitle(getResources().getString(R.string.RANINI));
                       b.setMessage(getResources().getString(R.string.Offrirunesonnerie));
                       final EditText edittext = new EditText(Ranini.this);
                       edittext.setHint(getResources().getString(R.string.code));
                       // Two fields are needed here, and because setView takes a single view they
                       // are stacked in a vertical LinearLayout, code above number.
                       final EditText e2=new EditText(Ranini.this);
                       e2.setHint(getResources().getString(R.string.numérodetéléphone));

                      LinearLayout.LayoutParams l1= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                      LinearLayout.LayoutParams l2= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                      edittext.setLayoutParams(l1);
                      e2.setLayoutParams(l2);
                        LinearLayout ll = new LinearLayout(Ranini.this);
                       ll.setOrientation(LinearLayout.VERTICAL);
                       ll.addView(edittext);
                       ll.addView(e2);
                       b.setView(ll);
                      b.setPositiveButton(getResources().getString(R.string.oo), new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int i) {

                                // Both inputs are joined without a separator, so code 12 and
                                // number 34 produce Offrir1234.
                                myMessage="Offrir" +edittext.getText().toString() +e2.getText().toString();
                               sendsms("5353",myMessage);

                           }
                       });
                       b.show(); }
                else if (posi  ==6)
                  {  AlertDialog.Builder b= new AlertDialog.Builder(Ranini.this);
                    b.setTitle(getResources().getString(R.string.RANINI));
                      b.setMessage(getResources().getString(R.string.Supprimerunesonnerie));
                      final EditText edittext = new EditText(Ranini.this);

                      LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                      edittext.setLayoutParams(lp);
                      b.setView(edittext);
                      // This prompt labels its button with the literal OK instead of the
                      // R.string.oo resource used by the other prompts.
                      b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialog, int i) {

                               myMessage="Suppr" +edittext.getText().toString();
                              sendsms("5353",myMessage);
                          }
                      });
                      b.show(); }

                else if (posi  ==7) {  AlertDialog.Builder b= new AlertDialog.Builder(Ranini.this);
                    b.setTitle(getResources().getString(R.string.RANINI));
                    b.setMessage(getResources().getString(R.string.RenouvelerunesonnerieouJukebox));
                    final EditText edittext = new EditText(Ranini.this);

                    LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    edittext.setLayoutParams(lp);
                    b.setView(edittext);
                    b.setPositiveButton(getResources().getString(R.string.oo), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {

                             // Index 7 sends RE plus the entered code, for example RE42.
                             myMessage="RE" +edittext.getText().toString();

                             sendsms("5353",myMessage);
                        }
                    });
                    b.show(); }
                else if (posi  ==8){sendsms("5353","Sonnerie");}

                else if (posi  ==9){sendsms("5353","Suspendre");}
                else if (posi  ==10){sendsms("5353","Activer");}
                else {sendsms("5353","Quitter");}
            }
        });
    }

    /**
     * Starts an intent that may need the phone-call permission; a SecurityException from
     * startActivity is printed and the intent is dropped.
     */
    public void Kalim(Intent i)
    { try
       { startActivity(i); }
        catch (SecurityException e)
        { e.printStackTrace(); }
    }


    /**
     * Opens a messaging app rather than sending directly: ACTION_SENDTO with an smsto: URI
     * addresses the number, and the sms_body extra carries the text to pre-fill.
     */
    private void sendsms( String phoneNumber, String myMessage) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:"+phoneNumber));
        intent.putExtra("sms_body",myMessage);
        // resolveActivity returns null when no installed app handles smsto:, and startActivity
        // would then throw ActivityNotFoundException, so that case is only logged.
        if (intent.resolveActivity(getPackageManager())!=null)
        {
            startActivity(intent);
        }
        else
            { Log.e("TAG","cant find sms app");}
    }
   }
