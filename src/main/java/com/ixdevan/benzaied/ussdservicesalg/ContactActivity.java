/*
 * Lists saved USSD favorites from the profile content provider through a CursorLoader bound to a
 * SimpleCursorAdapter that shows the nom and msg columns. Tapping a row dials its code. If the
 * code contains N, M or C placeholders, a dialog first asks for one to three values and
 * substitutes them, filling the last placeholder first. A long press confirms and deletes the row
 * by its id. The add menu item opens AddConFrag, which inserts into the same URI.
 */
package com.ixdevan.benzaied.ussdservicesalg;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ixdevan.benzaied.ussdservicesalg.Data.DataProvider;

public class ContactActivity extends AppCompatActivity  implements LoaderManager.LoaderCallbacks<Cursor> {

    private SimpleCursorAdapter adapter;
    /**
     * Id of the long-pressed row, kept so the confirm button callback can use it later.
     */
    long itemId;
    /**
     * Code of the last tapped row; the dialog callbacks read it when OK is pressed, not when the
     * dialog opens.
     */
    String mycommande=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        final ListView lv=findViewById(R.id.monlis);

        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // For a CursorAdapter this is the row's _id value, which is why the loader
                // projection includes "_id".
                itemId=adapter.getItemId(position);
                AlertDialog.Builder builder=new AlertDialog.Builder( ContactActivity.this);
                builder.setTitle(getResources().getString(R.string.Delete));
                builder.setMessage(getResources().getString(R.string.AreyousureouwantdeletethisCommande));
                builder.setPositiveButton(getResources().getString(R.string.oo), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Appends the row id to the content URI, e.g. id 7 gives
                        // CONTENT_URI_PROFILE/7.
                        Uri uri=ContentUris.withAppendedId(DataProvider.CONTENT_URI_PROFILE,itemId);
                        ContactActivity.this.getContentResolver().delete(uri,null,null);
                        // Empties the list at once; rows show again only when onLoadFinished
                        // delivers a new cursor.
                        adapter.swapCursor(null);

                    }
                });

                AlertDialog alert=builder.create();
                alert.show();


                // Returning true consumes the long press so the item click listener does not also
                // fire.
                return true;
            }
        });



        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter returns its cursor already moved to this position.
                Cursor cursor= (Cursor) adapter.getItem(position);
                mycommande=cursor.getString(cursor.getColumnIndex("msg"));

                if (mycommande!=null){
                    // Number of N/M/C placeholders decides how many values the user is asked for
                    switch (countNMC(mycommande)){
                        // A count above 3 matches no case, so tapping such a code does nothing.
                        case 0:
                            // With no placeholders the code is dialed as stored, with '#' encoded.
                            Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+Uri.encode(mycommande)));
                            Kalim(intent);
                            break;
                        case 1:

                            AlertDialog.Builder alert = new AlertDialog.Builder(ContactActivity.this);
                            alert.setTitle("Entrer");
                            alert.setMessage("Entrer");
                            final EditText input = new EditText(ContactActivity.this);
                            input.setHint("Entrer");
                            input.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT));
                            alert.setView(input);

                            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Encoding runs before substitution. Uri.encode leaves letters
                                    // and '*' unchanged but turns '#' into %23, so "*100*N#" with
                                    // input 5 becomes "*100*5%23". The typed value itself is
                                    // inserted unencoded.
                                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ReplNMC(Uri.encode(mycommande),input.getText().toString())));
                                    Kalim(callIntent);

                                }
                            });


                            alert.create().show();
                            break;
                        case 2:
                            AlertDialog.Builder builder =new AlertDialog.Builder(ContactActivity.this);
                            builder.setTitle("Entrer");
                            builder.setMessage("Entrer un et puis Entrer deux  ");

                            final EditText input1 =new EditText(ContactActivity.this);
                            input1.setHint("Entrer un");
                            final EditText input2 =new EditText(ContactActivity.this);
                            input2.setHint("Entrer deux ");
                            LinearLayout layout=new LinearLayout(ContactActivity.this);
                            layout.setOrientation(LinearLayout.VERTICAL);
                            layout.addView(input1);
                            layout.addView(input2);
                            builder.setView(layout);


                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The inner call fills the last placeholder with input2, then
                                    // the outer call fills the remaining one with input1. For
                                    // example, "*N*M#" with inputs 1 and 2 gives "*N*2%23", then
                                    // "*1*2%23".
                                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ReplNMC(ReplNMC(Uri.encode(mycommande),input2.getText().toString()),input1.getText().toString())));
                                    Kalim(callIntent);

                                }
                            });



                            builder.create().show();
                            break;

                        case 3:

                            AlertDialog.Builder builder1 =new AlertDialog.Builder(ContactActivity.this);
                            builder1.setTitle("Entrer");
                            builder1.setMessage("Entrer un puis Entrer  deuxpuis Entrer trois ");

                            final EditText input0 =new EditText(ContactActivity.this);
                            input0.setHint("Entrer un");
                            final EditText input01 =new EditText(ContactActivity.this);
                            input01.setHint("Entrer deux");
                            final EditText input02= new EditText(ContactActivity.this);
                            input02.setHint("Entrer trois");
                           LinearLayout layout1=new LinearLayout(ContactActivity.this);
                            layout1.setOrientation(LinearLayout.VERTICAL);
                            layout1.addView(input0);
                            layout1.addView(input01);
                            layout1.addView(input02);
                            builder1.setView(layout1);


                            builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Same order with three values: input02 fills the last
                                    // placeholder, input01 the middle one and input0 the first.
                                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ReplNMC(ReplNMC(ReplNMC(Uri.encode(mycommande),input02.getText().toString()),input01.getText().toString()),input0.getText().toString())));
                                    Kalim(callIntent);

                                }
                            });


                                builder1.create().show();
                            break;


                }


            }else{
                    Toast.makeText(ContactActivity.this, "No USSD COMMANDE", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The adapter starts with no cursor; "nom" goes to text1 and "msg" to text2.
        adapter=new SimpleCursorAdapter(this,R.layout.main_list_item,null,new String[] {"nom","msg"},new int[] {R.id.text1,R.id.text2},0);
        lv.setAdapter(adapter);
        // Loader id 0 uses this activity's callbacks; it returns the cursor to onLoadFinished.
        getSupportLoaderManager().initLoader(0,null,this);


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_add:
                AddConFrag addConFrag =new AddConFrag();
                addConFrag.show(getSupportFragmentManager(),"AddContactDialog");
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // No selection or sort order, so all rows come in the provider's default order.
        return new CursorLoader(this,DataProvider.CONTENT_URI_PROFILE,new String[]{"_id","nom","msg"},
                null,null,null);
    }

    @Override

    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor does not close the old cursor, so the loader stays its owner.
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader closes its cursor.
        adapter.swapCursor(null);
    }


    /**
     * Counts uppercase N, M and C anywhere in the code; lowercase letters are not placeholders.
     * For example, "*N*M#" gives 2.
     */
    public int countNMC(String s){
        int result=0;
        for (int i=0;i<s.length();i++){
            if (s.charAt(i)=='N'||s.charAt(i)=='M'||s.charAt(i)=='C') result++;
        }

        return result;
    }

   /**
    * Replaces only the last N, M or C in s with number, because each match rebuilds result from
    * the unchanged s. Returns null when s has none. Example: "N*M" with "5" gives "N*5".
    */
   public String ReplNMC(String s ,String number){
       String result=null;
       for (int i=0;i<s.length();i++){
            if (s.charAt(i)=='N'||s.charAt(i)=='M'||s.charAt(i)=='C') result=s.substring(0,i)+number+s.substring(i+1);
       }
       return result;
   }

    /**
     * Starts the intent and catches SecurityException from ACTION_CALL without the call
     * permission; the trace is printed and nothing else happens.
     */
    public void Kalim(Intent i) {
        try {
            startActivity(i);
        }catch(SecurityException e){
            e.printStackTrace();

        }
    }

}
