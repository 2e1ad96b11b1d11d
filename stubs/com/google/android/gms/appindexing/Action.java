package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * Stand-in for Google's app indexing action: it only carries what the app gives it.
 */
public final class Action {
    private Action() {
    }

    public static Action newAction(String type, String name, Uri webUrl, Uri appUri) {
        return new Action();
    }
}
