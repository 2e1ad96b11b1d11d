/*
 * Shows a list of codes in a RecyclerView, where fixed positions render as section titles and the
 * rest as tappable code cards. getItemViewType picks the row type from the position alone,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the list item to
 * Code_Model and fills the holder. Tapping a code card opens the phone dialer prefilled with that
 * code, except at two fixed positions.
 */
package com.ixdevan.benzaied.ussdservicesalg.utiles;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdevan.benzaied.ussdservicesalg.R;

import java.util.List;

public class RecycleViewAdapter_Secret extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
    /**
     * Despite its Object element type, every element is cast to Code_Model when bound, so any
     * other type throws ClassCastException; its order must match the hard-coded title positions.
     */
    private final List<Object> myList;
    /**
     * Used by click handlers to show toasts and start the dial activity.
     */
    private Context context;

    private static final int CODE = 0;
    private static final int TITLE = 1;
    private static final int ADS = 2;

    public RecycleViewAdapter_Secret(List<Object> myList,  Context context)
    {
        this.myList = myList;
        this.context = context;
    }



    @Override
    public int getItemCount() {

        return myList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TITLE gets the code card layout, so the holder casts in
        // onBindViewHolder hold for every type getItemViewType returns.
        if ( viewType != TITLE) {
            return new NormalAnnoncViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.codemodel, parent, false));
        }
        return new TitleViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.titlemodel, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is derived from the position again, so each cast below matches the holder
        // created for that type.
        switch (getItemViewType(position)) {
            case CODE:
                final NormalAnnoncViewHolder normalAnnoncViewHolder = (NormalAnnoncViewHolder) holder;
                final Code_Model code_model = (Code_Model) myList.get(position);
                normalAnnoncViewHolder.code.setText(code_model.getCode());
                normalAnnoncViewHolder.nom.setText(code_model.getNom_fr());
               // A new listener replaces the old one on each bind, so a recycled card never dials
               // the code it showed before.
               normalAnnoncViewHolder.cv.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view)
                   {  if (normalAnnoncViewHolder.getAdapterPosition() == 39|| normalAnnoncViewHolder.getAdapterPosition() == 40 ) {

                       // The position is read when the click happens, not when the card was bound;
                       // positions 39 and 40 only show this toast and never open the dialer.
                       Toast.makeText(context, "Caution", Toast.LENGTH_LONG).show();
                   }
                   else {

                       // ACTION_DIAL only fills in the number and leaves placing the call to the
                       // user. Uri.encode escapes '#', so *100# becomes tel:*100%23 and is not cut
                       // off as a URI fragment.
                       Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +  Uri.encode(code_model.getCode())));
                       context.startActivity(intent);
                   }}
               });

                break;

            case TITLE:
                final TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                Code_Model title = (Code_Model) myList.get(position);
                // Title rows show only getNom_fr; the item's code is ignored.
                titleViewHolder.title.setText(title.getNom_fr());
                break;

        }


    }

    @Override
    public int getItemViewType(int position) {
        // Title positions are fixed rather than read from the data: in a 41-item list, indices 0,
        // 15, 17, 30, 34 and 37 are titles and the other 35 are code cards. Adding or removing
        // items shifts the content but not these indices.
        switch (position)
        {
            case 0:
                return TITLE;
            case 15:
                return TITLE;
            case 17:
                return TITLE;
            case 30:
                return TITLE;
            case 34:
                return TITLE;
            case 37: return TITLE;
        }

        return CODE;
    }






    public class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.titre);
        }

    }
    public class NormalAnnoncViewHolder extends RecyclerView.ViewHolder {
        TextView code;
        TextView nom;
        CardView cv;

        NormalAnnoncViewHolder(View itemView)
        {
            super(itemView);
            code =itemView.findViewById(R.id.code);
            nom =itemView.findViewById(R.id.nom);
            cv=itemView.findViewById(R.id.cv);
        }
    }


}
