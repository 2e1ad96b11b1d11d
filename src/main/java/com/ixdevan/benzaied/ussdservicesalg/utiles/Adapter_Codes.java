/*
 * Shows Code_Model entries as cards, dials an entry's code on tap and filters the list by text. It
 * keeps two lists. allCodes is a copy made once, at construction, and every search runs over it.
 * myList is what is on screen: it starts as the caller's list and is replaced by each filter
 * result. getFilter's performFiltering builds the matches and publishResults swaps them in and
 * redraws. Every dial goes through Kalim.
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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ixdevan.benzaied.ussdservicesalg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for the search list. The filter keeps the codes whose label or code holds the typed
 * text, whatever its case, and empty text brings every code back. A tap dials the code.
 */
public class Adapter_Codes extends RecyclerView.Adapter<Adapter_Codes.NormalAnnoncViewHolder> implements Filterable
{
    /**
     * Because this copy is taken once, later changes to the caller's list do not reach the filter.
     * Each search starts again from the full set, so widening a query after narrowing it brings
     * entries back.
     */
    private final List<Code_Model> allCodes;
    /**
     * At first this is the caller's own list object. After the first filter pass it is a new list
     * that this adapter alone holds.
     */
    private List<Code_Model> myList;
    private Context context;

    public Adapter_Codes(ArrayList<Code_Model> myList, Context context)
    {
        this.allCodes = new ArrayList<Code_Model>(myList);
        this.myList = myList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Counts the current filter result, not allCodes.
        return myList.size();
    }

    @Override
    public NormalAnnoncViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalAnnoncViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.codemodel, parent, false));
    }

    @Override
    public void onBindViewHolder(NormalAnnoncViewHolder holder, int position) {
        final Code_Model code_model = myList.get(position);
        holder.code.setText(code_model.getCode());
        // getNom_fr holds whichever label the list was built with, so the same field shows French
        // or Arabic text.
        holder.nom.setText(code_model.getNom_fr());
        // A new listener is set on every bind and captures this position's model, so a recycled
        // card dials the entry it now shows.
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uri.encode turns '#' into %23 so it is not read as a URI fragment.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(code_model.getCode())));
                Kalim(intent);
            }
        });
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                // Lowercasing with Locale.ROOT keeps case folding the same under every device
                // language. For example, it avoids the Turkish dotless-i rule.
                String search = text.toString().toLowerCase(Locale.ROOT);
                List<Code_Model> found = new ArrayList<Code_Model>();
                for (Code_Model code_model : allCodes) {
                    // Both sides are lowercased. A search for "10" keeps an entry whose code is
                    // *100# even when its label lacks those digits.
                    if (code_model.getNom_fr().toLowerCase(Locale.ROOT).contains(search)
                            || code_model.getCode().toLowerCase(Locale.ROOT).contains(search)) {
                        found.add(code_model);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                // Swaps the reference instead of copying. notifyDataSetChanged then redraws every
                // row, since no per-item changes are computed.
                myList = (List<Code_Model>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class NormalAnnoncViewHolder extends RecyclerView.ViewHolder {
        TextView code;
        TextView nom;
        CardView cv;

        NormalAnnoncViewHolder(View itemView)
        {
            super(itemView);
            // Views are looked up once per inflated row, so binding only sets text and the
            // listener.
            code = itemView.findViewById(R.id.code);
            nom = itemView.findViewById(R.id.nom);
            cv = itemView.findViewById(R.id.cv);
        }
    }

    /**
     * ACTION_CALL needs the CALL_PHONE permission. Without it startActivity throws
     * SecurityException, which is logged, and nothing is dialed.
     */
    public void Kalim(Intent intent) {
        try {
            context.startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
