/*
 * Adapter that binds a StudentItem list to rows showing only each item's name; it keeps the
 * caller's list object, so changes made to it appear after the caller notifies the adapter.
 */
package app.rental.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.StudentItem;

import com.smkn1sewon.indopustakaplus.R;

import java.util.List;

/**
 * RecyclerView adapter for a simple list of {@link StudentItem} entries,
 * each shown with the single-line item layout {@code mode_peminjam}.
 */
public class RentalListAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final List<StudentItem> items;

    public RentalListAdapter(Context context, List<StudentItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() { return items.size(); }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates RentalViewHolder instances.
        RentalViewHolder holder = (RentalViewHolder) viewHolder;
        StudentItem item = items.get(position);
        holder.nameView.setText(item.name);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.mode_peminjam, null);
        return new RentalViewHolder(view);
    }

    /**
     * Non-static inner class, so each holder carries a reference to its adapter.
     */
    public class RentalViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public RentalViewHolder(View itemView) {
            super(itemView);
            // Looks up the name view once per holder, so binding only has to set text.
            this.nameView = itemView.findViewById(R.id.text_nama);
        }
    }
}
