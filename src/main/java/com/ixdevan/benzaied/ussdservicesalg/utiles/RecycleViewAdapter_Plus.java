/*
 * Turns a mixed list of USSD cards and banner ads into rows. Taps become calls, dialogs, screens
 * or an SMS, and long presses save the entry as a favourite. getItemViewType decides between ad
 * and card from the position alone. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the list entry to fit. For a card it fills three text views and attaches
 * both listeners; for an ad it moves the stored AdView into the container. Calls go through Kalim,
 * dialog fragments through fragmentManager, and favourites through DataProvider's content URI.
 */
package com.ixdevan.benzaied.ussdservicesalg.utiles;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdevan.benzaied.ussdservicesalg.Call_Forward;
import com.ixdevan.benzaied.ussdservicesalg.Data.DataProvider;
import com.ixdevan.benzaied.ussdservicesalg.MainActivity;
import com.ixdevan.benzaied.ussdservicesalg.R;
import com.ixdevan.benzaied.ussdservicesalg.djezzy.Clip_plus;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.Fidelis;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.Gosto;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.MobiInfo_Mobilis;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.NAGHMATIMobilis;
import com.ixdevan.benzaied.ussdservicesalg.mobilis.Racidi;
import com.ixdevan.benzaied.ussdservicesalg.ooredoo.Dima;
import com.ixdevan.benzaied.ussdservicesalg.ooredoo.Filtri;
import com.ixdevan.benzaied.ussdservicesalg.ooredoo.Khallasli;
import com.ixdevan.benzaied.ussdservicesalg.ooredoo.Ranini;
import com.google.android.gms.ads.AdView;

import java.util.List;

/**
 * Adapter for a list of USSD entries with ad views mixed in. What a tap does depends on both myNm
 * and the entry's list index, so the order of myList is part of the behaviour: moving an entry
 * changes which action it triggers.
 */
public class RecycleViewAdapter_Plus extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
    /**
     * Held by reference, not copied. Its length is the row count, ad slots included.
     */
    private final List<Object> myList;
    /**
     * Picks the click table. 60302 and 60303 each have their own branch, and any other value falls
     * through to the switch on position.
     */
    private int myNm;
    /**
     * Used to build every AlertDialog and to start activities. A dialog window needs an Activity
     * context, so this must be one.
     */
    private Context context;
/**
 * Used only to show the Gosto, Khallasli, Dima and Filtri dialog fragments.
 */
FragmentManager fragmentManager;
    /**
     * View-type ids returned by getItemViewType and switched on in onBindViewHolder.
     */
    private static final int CODE = 0;
    private static final int ADS = 2;


    public RecycleViewAdapter_Plus(final List<Object> myList, final int myNm, FragmentManager fragmentManager, Context context)
    {
        this.myList = myList;
        this.myNm =myNm;
        this.fragmentManager = fragmentManager;
        this.context = context;
    }

    /**
     * Every eighth position, starting at 0, is an ad slot: 0, 8, 16, 24 and so on. myList must
     * hold an AdView at exactly these indices and a CodeModel_list everywhere else, because
     * onBindViewHolder casts by view type without checking.
     */
    @Override
    public int getItemViewType(int position) {
        // The type depends on the position alone, never on what myList holds. A list of 10 items
        // has ads at 0 and 8 and eight cards at the other indices.
        if (position % 8 == 0) {
            return ADS;
        }
        return CODE;
    }

    @Override
    public int getItemCount() {
        // Includes the ad slots, so the card count is lower.
        return myList.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Any type other than ADS gets the USSD card layout.
        if ( viewType != ADS) {
            // attachToRoot is false because RecyclerView attaches the row itself. Passing parent
            // still gives the row correct layout params.
            return new NormalAnnoncViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lismodel, parent, false));
        }
        // The root of ads_container is cast to ViewGroup when bound, so that layout's root must be
        // a ViewGroup.
        return new AdsViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ads_container, parent, false));
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from the position, which agrees with the holder built by
        // onCreateViewHolder for the same position.
        switch (getItemViewType(position)) {

            case CODE:
                // The cast holds because CODE positions always get a NormalAnnoncViewHolder from
                // onCreateViewHolder.
                final NormalAnnoncViewHolder normalAnnoncViewHolder = (NormalAnnoncViewHolder) holder;
                final CodeModel_list code_model = (CodeModel_list) myList.get(position);
               // desc goes to txtDesc, choix to txtTitle and the USSD text to ussd.
               normalAnnoncViewHolder.txtDesc.setText(code_model.getDesc());

                normalAnnoncViewHolder.txtTitle.setText(code_model.getChoix());
               normalAnnoncViewHolder.ussd.setText(code_model.getUssd());
                // The listener captures the code_model bound here. The position is read again at
                // click time, since the holder may have moved after binding.
                normalAnnoncViewHolder.cv.setOnClickListener(new View.OnClickListener()
               {
                @Override
                public void onClick(View v)
                    {
                       // If the row was removed before the click is handled, this gives
                       // RecyclerView.NO_POSITION, which is -1. In the 60302 and 60303 tables, -1
                       // reaches the final else and dials the bound entry. In the switch it
                       // matches no case, so nothing happens.
                       int position1 = normalAnnoncViewHolder.getAdapterPosition();
                        // Positions in the branches below are absolute list indices, ad slots
                        // included. None is a multiple of 8, because those indices are ads.
                        if(myNm==60302)
                        {

                            // In the 60302 table, indices 3, 4, 5 and 10 open an AlertDialog, 7
                            // and 9 start an activity, and every other index dials the entry's own
                            // USSD text.
                            if(position1==3)
                            {
                                // A new builder on each tap, so each click shows a fresh dialog.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle(context.getString(R.string.AppelMasquer));
                                // Positive activates and neutral deactivates. There is no negative
                                // button, so back or an outside tap closes the dialog without
                                // dialing. A button press also closes it.
                                builder.setPositiveButton(context.getString(R.string.activate), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i)
                                    {
                                        // '%23' is the percent-encoded '#'. Written raw, '#' would
                                        // begin the URI fragment and be cut from the number. The
                                        // spaces stay in the string.
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:%23 31  %23 "));
                                        // Goes through Kalim so a missing call permission is
                                        // logged instead of crashing the tap.
                                        Kalim(intent);
                                    }
                                });
                                builder.setNeutralButton(context.getString(R.string.desac), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*31%23 "));
                                        Kalim(intent);
                                    }
                                });
                                AlertDialog alerDialog = builder.create();
                                alerDialog.show();

                            }
                            else if(position1==4)
                            {

                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                // Same layout as index 3: positive dials the *43 form, and neutral
                                // dials the form that starts and ends with %23.
                                builder.setTitle(context.getString(R.string.DoubleAppel));
                                builder.setPositiveButton(context.getString(R.string.activate), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*43 %23 "));
                                        Kalim(intent);
                                    }
                                });
                                builder.setNeutralButton(context.getString(R.string.desac), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:%23 43 %23 "));
                                        Kalim(intent);
                                    }
                                });
                                AlertDialog alerDialog = builder.create();
                                alerDialog.show();
                            }
              else  if(position1==5)
                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                // The two buttons choose between new and old messages. Their
                                // strings hold no '#', so they need no percent-encoding.
                                builder.setTitle(context.getString(R.string.Hdra));
                                builder.setPositiveButton(context.getString(R.string.vosnouveauxmessages), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i)
                                    {
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*0* "));
                                        Kalim(intent);
                                    }
                                });
                                builder.setNeutralButton(context.getString(R.string.vosanciensmessages), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*1* "));
                                        Kalim(intent);
                                    }
                                });
                                AlertDialog alerDialog = builder.create();
                                alerDialog.show();
                            }
                            else if(position1==7)
                            {

                                // An explicit activity intent needs no call permission, so it is
                                // started directly, not through Kalim.
                                context.startActivity(new Intent(context,Call_Forward.class));
                            }
                            else if(position1==9)
                            {
                                // Index 8 is an ad slot, so the next card after index 7 is index
                                // 9.
                                context.startActivity(new Intent(context, Clip_plus.class));
                            }
                            else if(position1==10)
                            {
                                // A single confirm button. Dismissing the dialog any other way
                                // dials nothing.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle(context.getString(R.string.raneti));
                                builder.setMessage(context.getString(R.string.annulerraneti));
                                builder.setPositiveButton(context.getString(R.string.oo), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i)
                                    {

                                        // %23 stands for '#' as in the other codes, and the spaces
                                        // stay in the number string.
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*2020 %23 "));
                                        Kalim(intent);

                                    }
                                });
                                AlertDialog alerDialog = builder.create();
                                alerDialog.show();
                            }
                           else
                            {
                                // Fallback for this table: dial the entry's own USSD text.
                                // Uri.encode percent-encodes '#' and other reserved characters, so
                                // the stored code can keep a plain '#'.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +  Uri.encode(code_model.getUssd())));
                                Kalim(intent);

                            }
                        }
                        else if(myNm==60303) {


                            // Positions 3 to 6 open a screen or a dialog fragment. Every other
                            // position dials the entry's code.
                            if (position1 == 3) {
                                // In the 60303 table only indices 3 to 6 are special. The rest,
                                // including index 7, dial the card's code.
                                Intent intent6 = new Intent(context, Ranini.class);
                                context.startActivity(intent6);
                            } else if (position1 == 4) {
                                Khallasli khallasli = new Khallasli();
                                // All three fragments in this table use the tag "miidiaalog", so
                                // findFragmentByTag cannot tell them apart.
                                khallasli.show(fragmentManager, "miidiaalog");
                            } else if (position1 == 5) {
                                Dima dima = new Dima();
                                dima.show(fragmentManager, "miidiaalog");
                            }
                            else if (position1 == 6) {
                                Filtri filtri = new Filtri();
                                filtri.show(fragmentManager, "miidiaalog");
                            }

                            else
                            {
                                // Same fallback as the 60302 table: the card's USSD text is
                                // encoded and dialed.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +  Uri.encode(code_model.getUssd())));
                                Kalim(intent);

                            }

                        }
                        else
                        {
                            // Table for all other myNm values, one case per list index. Indices 0,
                            // 8 and 16 are ad slots and have no case. Any index without a case,
                            // such as 18 and above, does nothing on tap.
                            switch (position1)
                            {
                                case 1:

                                    // Two fixed short numbers: positive dials 666 and negative
                                    // dials 888. Neither holds reserved characters, so no encoding
                                    // is needed.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle(context.getString(R.string.ServiceClients));
                                    builder.setPositiveButton(context.getString(R.string.postpayé), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Intent intent5 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:666"));
                                            Kalim(intent5);

                                        }
                                    });
                                    builder.setNegativeButton(context.getString(R.string.prépayé), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Intent intent6 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:888"));
                                            Kalim(intent6);
                                        }
                                    });
                                    AlertDialog alerDialog = builder.create();
                                    alerDialog.show();
                                    // Without this break, execution would fall into case 2 and
                                    // also show Gosto over the dialog.
                                    break;

                                case 2:

                                    // Shown under its own tag "miiidialogg", unlike the 60303
                                    // fragments.
                                    Gosto gosto = new Gosto();
                                    gosto.show(fragmentManager, "miiidialogg");
                                    break;

                                case 3:

                                    // Opens the same Call_Forward screen that index 7 opens in the
                                    // 60302 table.
                                    Intent intent6 = new Intent(context, Call_Forward.class);
                                    context.startActivity(intent6);
                                    break;
                                case 4:
                                    AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
                                    builder2.setTitle(" Double appel");
                                    // This table's dialogs use positive and negative buttons,
                                    // where the 60302 dialogs use positive and neutral.
                                    builder2.setPositiveButton(context.getString(R.string.activate), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void
                                        onClick(DialogInterface dialogInterface, int i)
                                        {
                                            // Unlike the 60302 dialog, these codes contain no
                                            // spaces.
                                            Intent intent5 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*43%23"));
                                            Kalim(intent5);

                                        }
                                    });
                                    builder2.setNegativeButton(context.getString(R.string.desac), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // %2343%23 reads as %23, 43, %23: the same 43 code
                                            // wrapped in '#', with no spaces.
                                            Intent intent6 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:%2343%23"));
                                            Kalim(intent6);
                                        }
                                    });
                                    AlertDialog alerDialog2 = builder2.create();
                                    alerDialog2.show();
                                    break;

                                case 5:

                                    // Dialed at once with no confirming dialog, as in cases 11,
                                    // 14, 15 and 17.
                                    Intent intent8 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*223%23"));
                                    Kalim(intent8);
                                    break;
                                case 6:

                                    // Cases 6, 9, 10 and 13 each start an activity with an
                                    // explicit intent.
                                    Intent intentFidelis = new Intent(context, Fidelis.class);
                                    context.startActivity(intentFidelis);
                                    break;

                                case 7:
                                    // Opens an SMS composer addressed to 663 with an empty body
                                    // instead of placing a call. ACTION_SENDTO needs no call
                                    // permission, so it is started directly rather than through
                                    // Kalim.
                                    Uri uri = Uri.parse("smsto:663");
                                    Intent intent7 = new Intent(Intent.ACTION_SENDTO, uri);
                                    intent7.putExtra("sms_body", "");
                                    context.startActivity(intent7);
                                    break;

                                case 9:

                                    Intent intent9 = new Intent(context, NAGHMATIMobilis.class);
                                    context.startActivity(intent9);

                                    break;
                                case 10:
                                    Intent intent10 = new Intent(context, Racidi.class);
                                    context.startActivity(intent10);

                                    break;
                                case 11:
                                    // The trailing space is part of the parsed number.
                                    Intent intent11 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:9030 "));
                                    Kalim(intent11);
                                    break;
                                case 12:
                                    // The same two codes as index 3 of the 60302 table, without
                                    // spaces: positive dials the %23-wrapped 31, and negative
                                    // dials *31%23.
                                    AlertDialog.Builder builder3 = new AlertDialog.Builder(context);
                                    builder3.setTitle(context.getString(R.string.AppelMasquer));
                                    builder3.setPositiveButton(context.getString(R.string.activate), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Intent intent5 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:%2331%23"));
                                            Kalim(intent5);

                                        }
                                    });
                                    builder3.setNegativeButton(context.getString(R.string.desac), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Intent intent5 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*31%23"));
                                            Kalim(intent5);
                                        }
                                    });
                                    AlertDialog alerDialog3 = builder3.create();
                                    alerDialog3.show();
                                    break;
                                case 13:
                                    Intent intent13 = new Intent(context, MobiInfo_Mobilis.class);
                                    context.startActivity(intent13);
                                    break;
                                case 14:
                                    Intent intent14 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*600%23"));
                                    Kalim(intent14);
                                    break;
                                case 15:
                                    Intent intent15 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*616%23"));
                                    Kalim(intent15);
                                    break;
                                case 17:
                                    // Index 16 is an ad slot, so this case comes right after case
                                    // 15.
                                    Intent intent16 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*618%23"));
                                    Kalim(intent16);
                                    break;
                            }
                        }

                    }

                });


                // A long press offers to save the entry as a favourite. The row holds the
                // description, the current MainActivity.myNum and the USSD text, and is inserted
                // through the content provider. This dialog uses the support AlertDialog, unlike
                // the tap dialogs.
                normalAnnoncViewHolder.cv.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View v)
                    {
                        // Builds a new confirm dialog on each long press. Nothing is saved unless
                        // the positive button is pressed.
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
                        builder.setTitle(context.getString(R.string.Commandefavorite));
                        builder.setMessage(context.getString(R.string.Rendrecettecommandeunecommandefavorite));
                        builder.setPositiveButton(context.getString(R.string.oo), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                // The capacity of 3 matches the three columns put below.
                                ContentValues values=new ContentValues(3);
                                values.put("nom",code_model.getDesc());
                                // Read when the positive button is pressed, not when the row was
                                // bound. The favourite takes the value MainActivity.myNum has at
                                // that moment.
                                values.put("oper", MainActivity.myNum);
                                values.put("msg",code_model.getUssd());
                                // DataProvider notifies CONTENT_URI_PROFILE after the insert, so
                                // any cursor open on the favourites reloads and shows the new row.
                                context.getContentResolver().insert(DataProvider.CONTENT_URI_PROFILE,values);

                            }
                        });
                        android.support.v7.app.AlertDialog alerDialog = builder.create();
                        alerDialog.show();
                        // Returning true consumes the long press, so the tap listener does not
                        // also run when the finger lifts.
                        return true;
                    }
                });
                // Keeps the card bind from falling through into the ad branch.
                break;

            case ADS:
                // The cast holds because ADS positions always get an AdsViewHolder.
                AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
                // The AdView is the list entry itself and is not created here, so the same object
                // returns each time its slot is bound.
                AdView adView = (AdView) myList.get(position);
                // AdView objects live in myList and are reused across binds, so one may still sit
                // in a container from an earlier holder. A View can have only one parent, and
                // addView throws IllegalStateException if the view is not detached first.
                ViewGroup adCardView = (ViewGroup) adsViewHolder.itemView;
                // Clears whatever ad this recycled container showed before.
                adCardView.removeAllViews();
                // If the AdView was inside this same container, removeAllViews has already
                // detached it and getParent is null. Only a parent left over from another holder
                // needs this step.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                // After the clearing above, the container holds just this one AdView.
                adCardView.addView(adView);

                break;
        }


    }


    /**
     * Holds the card and its three text fields. cv receives both the tap and the long press.
     */
    public class NormalAnnoncViewHolder extends RecyclerView.ViewHolder
    {
        TextView txtDesc;
        TextView txtTitle;

       TextView ussd;
      CardView cv;

        NormalAnnoncViewHolder(View itemView)
        {
            super(itemView);
            // Each id is looked up once, when a lismodel row is inflated. Binding then only sets
            // text and listeners.
            cv=itemView.findViewById(R.id.cv1);
            txtDesc =itemView.findViewById(R.id.descrip);
            txtTitle =itemView.findViewById(R.id.title);
          ussd=itemView.findViewById(R.id.tit);
        }
    }

    /**
     * Keeps no fields. Its itemView is the container that onBindViewHolder empties and fills with
     * the slot's AdView.
     */
    public class AdsViewHolder extends RecyclerView.ViewHolder {
        AdsViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Starts a call intent. ACTION_CALL needs the CALL_PHONE permission. Without it, startActivity
     * throws SecurityException, which is logged and dropped, so the tap has no effect. Other
     * exceptions are not caught here.
     */
    public void Kalim(Intent intent) {
        try {
            context.startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }


}
