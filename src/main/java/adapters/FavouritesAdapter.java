/*
 * Adapter for the favourites list. Rows are drawn as in QuotesAdapter; only the pager intent
 * differs, tagged FAVOURITE and carrying the row position with no category id.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.telralin.lifehacks.activities.QuoteDetailActivity;

public class FavouritesAdapter extends QuotesAdapter {

    public FavouritesAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public final Intent detailIntent(int position) {
        final Intent intent = new Intent(context, QuoteDetailActivity.class);
        intent.putExtra("INCOMING ACTIVITY", "FAVOURITE");
        intent.putExtra("position", position);
        return intent;
    }
}
