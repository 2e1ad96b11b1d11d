/*
 * Shows a searchable list of codes from DatabaseTable for the number in MainActivity.myNum, in
 * Arabic or French according to the saved "example_list" preference. onCreate copies the query
 * result into array_list, wraps it in Adapter_Codes and wires the search box so that each text
 * change runs the adapter's filter. onStart and onStop pair a connect and an app-indexing start
 * with the matching end and disconnect. This is why the client must be built in onCreate before
 * onStart runs.
 */
package com.ixdevan.benzaied.ussdservicesalg;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ixdevan.benzaied.ussdservicesalg.Data.DatabaseTable;
import com.ixdevan.benzaied.ussdservicesalg.utiles.Adapter_Codes;
import com.ixdevan.benzaied.ussdservicesalg.utiles.Code_Model;
import com.firebase.client.Firebase;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {

    ArrayList<Code_Model> array_list = new ArrayList<Code_Model>();
    Adapter_Codes adapter;
    private GoogleApiClient client;
    DatabaseTable data;
    String languageToLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Firebase.setAndroidContext(this);
        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);

        data = new DatabaseTable(this);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Only "ar" selects the Arabic query; any other value, including the "fr" default, uses
        // the French one.
        languageToLoad = prefs.getString("example_list", "fr");

        if (languageToLoad.equals("ar")) {
            populateAnnonc_ads(data.getAllCodes_Ar(MainActivity.myNum));

        } else {
            populateAnnonc_ads(data.getAllCodes_fr(MainActivity.myNum));
        }

        adapter = new Adapter_Codes(array_list, this);

        RecyclerView lv = findViewById(R.id.unesliste);
        lv.setHasFixedSize(true);
        lv.setLayoutManager(new LinearLayoutManager(this));

        lv.setAdapter(adapter);

        EditText editsearch = findViewById(R.id.editText);
        editsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Each keystroke passes the full current text to the adapter's Filter, which runs
                // asynchronously. The adapter decides how matches are found.
                adapter.getFilter().filter(text);

            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Built last in onCreate, and onStart depends on it already existing when it connects.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }


    @Override
    public void onStart() {
        super.onStart();
        client.connect();
        Action viewAction = Action.newAction(
                "http://schema.org/ViewAction",
                "Search Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.ixdevan.benzaied.ussdservicesalg/http/host/path")
        );
        // Runs after connect. The same Action is built again in onStop so that start and end
        // describe the same view.
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        Action viewAction = Action.newAction(
                "http://schema.org/ViewAction",
                "Search Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.ixdevan.benzaied.ussdservicesalg/http/host/path")
        );
        // end is reported before disconnect, while the client is still connected.
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();

    }


    private void populateAnnonc_ads(List<Code_Model> codes) {
        // Clearing keeps a repeated call from duplicating rows. The items are then added one by
        // one, in query order, to the list the adapter was given.
        array_list.clear();
        for (int i = 0; i < codes.size(); i++) {
            array_list.add(codes.get(i));
        }
    }

}
