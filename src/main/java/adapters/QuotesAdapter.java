/*
 * Adapter for a category's quote list. Each row is a TextView showing one cursor row's HTML text.
 * A tap moves the cursor to the tapped row and starts the pager with detailIntent, which
 * subclasses override to change what the pager is told.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telralin.lifehacks.R;
import com.telralin.lifehacks.activities.QuoteDetailActivity;

public class QuotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final Cursor cursor;

    /**
     * One row a quote; a null cursor gives no rows. Column 1 is the quote text.
     */
    public QuotesAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.quote_row, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made.
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
        view.setOnClickListener(v -> {
            // The position is read at tap time, not bind time, so it names the row the holder
            // shows now.
            final int position = holder.getBindingAdapterPosition();
            // detailIntent reads from the cursor's current row, so this move must come first.
            cursor.moveToPosition(position);
            context.startActivity(detailIntent(position));
        });
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        cursor.moveToPosition(position);
        ((TextView) holder.itemView).setText(Html.fromHtml(cursor.getString(1)));
    }

    @Override
    public final int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    /**
     * The pager intent for the tapped row, which the cursor stands on.
     */
    public Intent detailIntent(int position) {
        final Intent intent = new Intent(context, QuoteDetailActivity.class);
        intent.putExtra("INCOMING ACTIVITY", "QUOTES");
        // getColumnIndexOrThrow throws if the cursor has no category_id column. FavouritesAdapter
        // overrides this method and reads no column.
        intent.putExtra("CATEGORY_ID", cursor.getString(cursor.getColumnIndexOrThrow("category_id")));
        intent.putExtra("position", position);
        return intent;
    }
}
