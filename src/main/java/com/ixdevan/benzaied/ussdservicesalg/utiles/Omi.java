/*
 * A dialog with no title bar that shows a fixed layout and closes when its one button is pressed.
 * The fragment serves as its own click listener.
 */
package com.ixdevan.benzaied.ussdservicesalg.utiles;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.ixdevan.benzaied.ussdservicesalg.R;

/**
 * A dialog with a short note and one button that closes it.
 */
public class Omi extends DialogFragment
        implements View.OnClickListener {

    private Button closeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before the dialog window gets its content, so this
        // call comes before the layout is inflated into the container.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.omi, container);
        closeButton = rootView.findViewById(R.id.fermer);
        closeButton.setOnClickListener(this);
        return rootView;
    }

    /**
     * The close button is the only view registered with this listener, so no view id needs
     * checking.
     */
    public void onClick(View v) {
        dismiss();
    }
}
