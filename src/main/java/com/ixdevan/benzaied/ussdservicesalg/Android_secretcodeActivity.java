package com.ixdevan.benzaied.ussdservicesalg;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixdevan.benzaied.ussdservicesalg.utiles.Code_Model;
import com.ixdevan.benzaied.ussdservicesalg.utiles.RecycleViewAdapter_Secret;

import java.util.ArrayList;

/**
 * Lists Android's secret codes by section. The rows come from R.array.secret_codes and
 * R.array.secret_noms, in the order RecycleViewAdapter_Secret expects: a title row has an empty
 * code.
 */
public class Android_secretcodeActivity extends AppCompatActivity {

    ArrayList<Object> milist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_android_secretcode);

        String[] codes = getResources().getStringArray(R.array.secret_codes);
        String[] noms = getResources().getStringArray(R.array.secret_noms);
        for (int i = 0; i < codes.length; i++) {
            milist.add(new Code_Model(codes[i], noms[i]));
        }

        RecyclerView rv = findViewById(R.id.secretliste);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new RecycleViewAdapter_Secret(milist, this));
    }
}
