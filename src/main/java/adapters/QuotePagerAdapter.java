/*
 * Pager adapter that turns each cursor row into a page showing the quote and a favourite checkbox
 * bound to dbHelper. The pager calls instantiateItem and destroyItem as pages come and go.
 * isViewFromObject matches each page with the view that instantiateItem returned for it.
 */
package adapters;

import android.database.Cursor;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.database.LifeHacksDbHelper;

import com.telralin.lifehacks.R;

public class QuotePagerAdapter extends PagerAdapter {

    public final Cursor cursor;
    // The pager screen's helper, set by the screen, which also closes it
    public LifeHacksDbHelper dbHelper;

    /**
     * One page a quote; the quote's id is column 0 and its text column 1, in quotes_table as in
     * favourites. A null cursor gives no pages.
     */
    public QuotePagerAdapter(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final View page = LayoutInflater.from(container.getContext()).inflate(R.layout.quote_page, container, false);
        // All pages share one cursor, so it is moved to this row before the id and text are read.
        cursor.moveToPosition(position);
        final String id = cursor.getString(0);
        final String quote = cursor.getString(1);
        ((TextView) page.findViewById(R.id.quote_textview)).setText(Html.fromHtml(quote));

        // The box is ticked while the quote is a favourite; a tap adds or removes it
        final CheckBox favouriteCheckBox = page.findViewById(R.id.favourite_checkbox);
        // dbHelper must be set before the pager first asks for a page.
        favouriteCheckBox.setChecked(dbHelper.isFavourite(id));
        favouriteCheckBox.setOnClickListener(view -> {
            // The tap has already flipped the box by the time the listener runs, so a ticked box
            // means add.
            if (favouriteCheckBox.isChecked()) {
                // Date is the tap time in epoch milliseconds. With OR REPLACE, a row that clashes
                // on a unique key replaces the old one instead of failing.
                dbHelper.database.execSQL("INSERT OR REPLACE INTO favourites (id, quote, Date) VALUES (?, ?, ?)",
                        new Object[]{id, quote, System.currentTimeMillis()});
            } else {
                dbHelper.deleteFavourite(id);
            }
        });

        container.addView(page);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
