/*
 * Binds a list of ItemObject to RecyclerView rows: onCreateViewHolder inflates the row layout and
 * keeps its two TextViews in a Holder, and onBindViewHolder fills them from the item at the given
 * position.
 */
package velrinix.copy1;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each ItemObject as a row with its name above its link.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.Holder> {
    private Context context;
    private List<ItemObject> items;

    public RecyclerViewAdapter(Context context, List<ItemObject> items) {
        this.context = context;
        // The caller's list is kept, not copied, so changes to it appear once RecyclerView is told
        // of them.
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // false leaves attaching to RecyclerView, while parent still supplies the row's layout
        // params.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(items.get(position).name);
        holder.link.setText(items.get(position).link);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name, link;

        Holder(View v) {
            super(v);
            name = v.findViewById(R.id.name);
            link = v.findViewById(R.id.link);
        }
    }
}
