/*
 * Drives the main screen's code-entry dialogs under Robolectric and checks the USSD string each
 * one dials from typed input. Each test starts MainActivity through the shared MainActivityTest
 * helpers with an operator code and a flag. It opens a dialog by clicking a screen button, and for
 * some dialogs then picks an alert button with choose. It finds the dialog by fragment tag with
 * shown, types into its fields and taps its send button with fill. The result is compared through
 * dialed once fill has idled the main looper. setUp runs MainActivityTest.prepare before every
 * test so each one starts from the same shared state.
 */
package com.ixdevan.benzaied.ussdservicesalg;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.ixdevan.benzaied.ussdservicesalg.djezzy.Facture_Djezzy;
import com.ixdevan.benzaied.ussdservicesalg.djezzy.Facture_Djezzy_Carte;
import com.ixdevan.benzaied.ussdservicesalg.djezzy.Flexily_Change_Code_djezzy;
import com.ixdevan.benzaied.ussdservicesalg.djezzy.RechargeFragDjz;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.KalimniFragMOB;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.Lawin_sold;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.Salekinnplus;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.Sellekni;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.Sellekni_p_code;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.TransferFrag_Salekni;
import com.ixdevan.benzaied.ussdservicesalg.ooredoo.RechargeFragOO;
import com.ixdevan.benzaied.ussdservicesalg.ooredoo.TransfertFragOO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixdevan.benzaied.ussdservicesalg.MainActivityTest.choose;
import static com.ixdevan.benzaied.ussdservicesalg.MainActivityTest.click;
import static com.ixdevan.benzaied.ussdservicesalg.MainActivityTest.dialed;
import static com.ixdevan.benzaied.ussdservicesalg.MainActivityTest.idle;
import static com.ixdevan.benzaied.ussdservicesalg.MainActivityTest.prefs;
import static com.ixdevan.benzaied.ussdservicesalg.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainDialogsTest {

    @Before
    public void setUp() {
        MainActivityTest.prepare();
    }

    /** The dialog fragment shown under the tag, checked to be of the expected class. */
    private static View shown(MainActivity activity, String tag, Class<?> type) {
        // Idles first because DialogFragment.show commits its transaction asynchronously; without
        // it the tag lookup right after a click can return null and the isInstance check fails.
        idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(type.getSimpleName() + " under " + tag, type.isInstance(fragment));
        // Compares the window's title attribute with the title the window actually draws
        // (PlusdeServicesTest.title gives the visible title text or null), so a dialog whose two
        // titles disagree fails here.
        assertEquals(fragment.getDialog().getWindow().getAttributes().getTitle(), PlusdeServicesTest.title(fragment));
        // Returns the fragment's content view, which is the root where fill and the tests find
        // fields and buttons by id.
        return fragment.getView();
    }

    /** Types the values into the fields, in order, then taps the button. */
    private static void fill(View dialog, int[] fields, String[] values, int button) {
        // Fields and values are matched by index, so values needs at least fields.length entries
        // or the loop throws ArrayIndexOutOfBoundsException. setText replaces the old contents,
        // which lets the same view be filled again, as the card dialog is below.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText(values[i]);
        }
        // The click runs synchronously; idling afterwards lets anything it posted, such as a
        // dismiss, finish before the caller asserts.
        dialog.findViewById(button).performClick();
        idle();
    }

    /**
     * Field ids of the three-field dialogs, in the order their values appear in the dialed code:
     * with INPUT the recharge dialog gives *760*0770123456*100*1234#, that is the prefix, each
     * value in this order joined by *, then #.
     */
    private static final int[] FLEXI = {R.id.code, R.id.somme, R.id.code2};
    private static final String[] INPUT = {"0770123456", "100", "1234"};

    @Test
    public void djezzyRechargeAndBillDialogsBuildCodeFromInput() {
        MainActivity prepaid = start("60302", true);
        click(prepaid, R.id.help);
        choose(AlertDialog.BUTTON_NEGATIVE);
        fill(shown(prepaid, "miiddivbalog", RechargeFragDjz.class), FLEXI, INPUT, R.id.recharge);
        assertEquals("*760*0770123456*100*1234#", dialed(prepaid));

        MainActivity postpaid = start("60302", false);
        click(postpaid, R.id.help);
        choose(AlertDialog.BUTTON_POSITIVE);
        fill(shown(postpaid, "miiddivbalog", Facture_Djezzy.class), FLEXI, INPUT, R.id.recharge);
        assertEquals("*761*0770123456*100*1234#", dialed(postpaid));

        click(postpaid, R.id.help);
        choose(AlertDialog.BUTTON_NEUTRAL);
        // The card dialog has two send buttons, libre (*700) and control (*701). Its view is kept
        // and refilled with new values, so the second send shows the code is built from the fields
        // as they are at click time.
        View card = shown(postpaid, "miiddivbalog", Facture_Djezzy_Carte.class);
        fill(card, FLEXI, INPUT, R.id.libre);
        assertEquals("*700*0770123456*100*1234#", dialed(postpaid));
        fill(card, FLEXI, new String[]{"0770654321", "200", "4321"}, R.id.control);
        assertEquals("*701*0770654321*200*4321#", dialed(postpaid));
    }

    @Test
    public void flexilyTransferDialsCodeAndRemembersCheckedPin() {
        MainActivity activity = start("60302", true);
        int[] fields = {R.id.codeed, R.id.editText22d, R.id.editTex222d};
        click(activity, R.id.sendmoni);
        View dialog = shown(activity, "miidiaalog", Flexily_Change_Code_djezzy.class);
        ((EditText) dialog.findViewById(R.id.editTex222d)).setText("4321");
        dialog.findViewById(R.id.enregisred).performClick();
        assertEquals("4321", prefs().getString("pindjezzy", ""));
        // Sending dials *770*number*amount*pin# and, as the assertNull below checks, removes the
        // dialog from the fragment manager.
        fill(dialog, fields, new String[]{"0770123456", "50", "4321"}, R.id.sendmmd);
        assertEquals("*770*0770123456*50*4321#", dialed(activity));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("miidiaalog"));

        // Reopening shows the pin read back from "pindjezzy" in the pin field.
        click(activity, R.id.sendmoni);
        dialog = shown(activity, "miidiaalog", Flexily_Change_Code_djezzy.class);
        assertEquals("4321", ((EditText) dialog.findViewById(R.id.editTex222d)).getText().toString());
    }

    @Test
    public void ooredooDialogsAndCardRechargePrefixFollowOperator() {
        MainActivity ooredoo = start("60303", true);
        click(ooredoo, R.id.help);
        choose(AlertDialog.BUTTON_POSITIVE);
        // The tag here is "miiddivalog", not the "miiddivbalog" used for 60302; the single
        // card-code field dials *222*code#.
        fill(shown(ooredoo, "miiddivalog", RechargeFragOO.class), new int[]{R.id.code}, new String[]{"12345678901234"}, R.id.recharge);
        assertEquals("*222*12345678901234#", dialed(ooredoo));
        // sendmoni opens the two-field transfer dialog under "miidiaalog"; number 0550123456 and
        // amount 100 give *110*0550123456*100#.
        click(ooredoo, R.id.sendmoni);
        fill(shown(ooredoo, "miidiaalog", TransfertFragOO.class), new int[]{R.id.numero_oo, R.id.montant_oo},
                new String[]{"0550123456", "100"}, R.id.envoyer_oo);
        assertEquals("*110*0550123456*100#", dialed(ooredoo));

        MainActivity mobilis = start("60301", true);
        // For 60301, help opens RechargeFragOO directly with no alert choice. The same code then
        // dials with prefix *111 instead of *222, so the prefix follows the started operator, not
        // the dialog class.
        click(mobilis, R.id.help);
        fill(shown(mobilis, "miiddivalog", RechargeFragOO.class), new int[]{R.id.code}, new String[]{"12345678901234"}, R.id.recharge);
        assertEquals("*111*12345678901234#", dialed(mobilis));
    }

    @Test
    public void mobilisPrepaidTransferCallbackAndPinChangeDialogs() {
        MainActivity activity = start("60301", true);
        int[] fields = {R.id.codeem, R.id.editText22m, R.id.editTex222m};
        click(activity, R.id.sendmoni);
        fill(shown(activity, "miidiaalog", TransferFrag_Salekni.class), fields, new String[]{"0661123456", "100", "1234"}, R.id.sendmmm);
        assertEquals("*610*0661123456*100*1234#", dialed(activity));
        click(activity, R.id.sendmoni);
        // An empty pin field does not block the send: the dialed code carries 9999 in the pin
        // slot.
        fill(shown(activity, "miidiaalog", TransferFrag_Salekni.class), fields, new String[]{"0661123456", "100", ""}, R.id.sendmmm);
        assertEquals("*610*0661123456*100*9999#", dialed(activity));

        click(activity, R.id.sendmoni);
        // changem on the transfer dialog opens Sellekni under its own tag, which dials old and new
        // codes as *610*old*new#, the same prefix as the transfer.
        shown(activity, "miidiaalog", TransferFrag_Salekni.class).findViewById(R.id.changem).performClick();
        fill(shown(activity, "Sellekni", Sellekni.class), new int[]{R.id.codev, R.id.codevv}, new String[]{"1234", "5678"}, R.id.rechargev);
        assertEquals("*610*1234*5678#", dialed(activity));

        click(activity, R.id.callnomani);
        View callback = shown(activity, "midialog", KalimniFragMOB.class);
        fill(callback, new int[]{R.id.kalimiini}, new String[]{"0661123456"}, R.id.nini);
        // nini starts another activity. The test takes that intent off Robolectric's
        // started-activity queue and answers it with RESULT_CANCELED. The typed number is still in
        // the field afterwards, and kalim dials *606*number#.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        callback.findViewById(R.id.kalim).performClick();
        assertEquals("*606*0661123456#", dialed(activity));
    }

    @Test
    public void mobilisPostpaidTransferNeedsAllFieldsAndBillDialogDials() {
        MainActivity activity = start("60301", false);
        int[] fields = {R.id.codees, R.id.editText22s, R.id.editTex222s};
        click(activity, R.id.sendmoni);
        fill(shown(activity, "Salekinnplus", Salekinnplus.class), fields, new String[]{"0661123456", "", "1234"}, R.id.sendmms);
        // With the amount field empty, sending starts no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(activity, R.id.sendmoni);
        fill(shown(activity, "Salekinnplus", Salekinnplus.class), fields, new String[]{"0661123456", "100", "1234"}, R.id.sendmms);
        assertEquals("*661*0661123456*100*1234#", dialed(activity));

        click(activity, R.id.sendmoni);
        shown(activity, "Salekinnplus", Salekinnplus.class).findViewById(R.id.cods).performClick();
        // cods opens Sellekni_p_code under the same "Sellekni" tag the prepaid change dialog uses,
        // and it dials with the postpaid prefix 661.
        fill(shown(activity, "Sellekni", Sellekni_p_code.class), new int[]{R.id.codev, R.id.codevv}, new String[]{"1234", "5678"}, R.id.rechargev);
        assertEquals("*661*1234*5678#", dialed(activity));

        click(activity, R.id.call);
        View bill = shown(activity, "midialog", Lawin_sold.class);
        bill.findViewById(R.id.facture_mob).performClick();
        assertEquals("*200#", dialed(activity));
        // The bill dialog is opened and looked up again before its second button is pressed.
        click(activity, R.id.call);
        shown(activity, "midialog", Lawin_sold.class).findViewById(R.id.solde_mob).performClick();
        assertEquals("*222#", dialed(activity));
    }
}
