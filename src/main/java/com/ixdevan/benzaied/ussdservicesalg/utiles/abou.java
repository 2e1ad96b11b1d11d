/*
 * Shows a dialog with no title bar whose single button opens this app's Google Play store page and
 * then closes the dialog.
 */
package com.ixdevan.benzaied.ussdservicesalg.utiles;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.ixdevan.benzaied.ussdservicesalg.R;

public class abou extends DialogFragment
        implements View.OnClickListener {

    private Button rateButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, and the fragment's
        // view is attached only after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.activity_abou, container);
        rateButton = rootView.findViewById(R.id.but);
        rateButton.setOnClickListener(this);
        return rootView;
    }

    public void onClick(View v) {
        // The link is built from the running package name, so it points at whichever package this
        // build is installed as.
        String appUrl = "https://play.google.com/store/apps/details?id=" + this.getActivity().getPackageName();
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
        startActivity(rateIntent);
        dismiss();
    }
}
