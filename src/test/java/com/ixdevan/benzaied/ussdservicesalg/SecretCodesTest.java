/*
 * Robolectric tests for Android_secretcodeActivity's list of 41 rows, drawn from the secret_codes
 * and secret_noms string arrays. setUp builds the activity and keeps its RecyclerView. row scrolls
 * to a position and lays the list out at screen size so that the row's view exists. One test
 * checks that each title row and code row shows the array entries for its index, and two tests tap
 * rows and check what is dialed or shown.
 */
package com.ixdevan.benzaied.ussdservicesalg;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecretCodesTest {

    /**
     * Adapter positions that show a section title in R.id.titre instead of a code and label. Every
     * other position of the 41 is a code row.
     */
    private static final List<Integer> TITLES = Arrays.asList(0, 15, 17, 30, 34, 37);

    private Android_secretcodeActivity activity;
    private RecyclerView rv;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Android_secretcodeActivity.class).setup().get();
        rv = (RecyclerView) activity.findViewById(R.id.secretliste);
    }

    @Test
    public void showsTitlesAtTheirPlacesAndCodesElsewhere() {
        String[] codes = activity.getResources().getStringArray(R.array.secret_codes);
        String[] noms = activity.getResources().getStringArray(R.array.secret_noms);
        assertEquals(41, rv.getAdapter().getItemCount());
        for (int i = 0; i < 41; i++) {
            View v = row(i);
            if (TITLES.contains(i)) {
                // Title rows read only noms, at the same index as their adapter position, so both
                // arrays must line up with the list.
                assertEquals(noms[i], ((TextView) v.findViewById(R.id.titre)).getText().toString());
            } else {
                assertEquals(codes[i], ((TextView) v.findViewById(R.id.code)).getText().toString());
                assertEquals(noms[i], ((TextView) v.findViewById(R.id.nom)).getText().toString());
            }
        }
    }

    @Test
    public void tapOnACodeOpensTheDialerWithIt() {
        row(1).findViewById(R.id.cv).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        // Row 1 opens the dialer with ACTION_DIAL rather than calling directly. '#' appears as %23
        // in the URI.
        assertEquals(Uri.parse("tel:*%2306%23"), next.getData());
    }

    @Test
    public void tapOnTheResetCodesWarnsAndDialsNothing() {
        for (int p = 39; p <= 40; p++) {
            // Cleared on each pass so that the latest toast can only come from this click.
            ShadowToast.reset();
            row(p).findViewById(R.id.cv).performClick();
            // Toasts are posted through the main looper, so the looper is idled before the text is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Caution", ShadowToast.getTextOfLatestToast());
            // getNextStartedActivity returns null here only when the click started no activity.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    private View row(int position) {
        // Scrolled first because a 1920 px layout holds only the rows near the scroll position.
        // Without the scroll, a far row such as 40 has no view holder and this call returns null.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
