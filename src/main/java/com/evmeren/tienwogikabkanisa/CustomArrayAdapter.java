/*
 * Turns a list of ChapterSection objects into list rows, each with a heading and a content label
 * sized from the font size stored in the database.
 */
package com.evmeren.tienwogikabkanisa;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomArrayAdapter extends ArrayAdapter<ChapterSection> {

    private final Context context;
    private final ArrayList<ChapterSection> values;

    public CustomArrayAdapter(Context context, ArrayList<ChapterSection> objects) {
        super(context, R.layout.chapter_details_row, objects);
        this.context = context;
        // This is the same list object handed to the superclass, so the row count and getView
        // index the same items.
        this.values = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.chapter_details_row, parent,
                false);
        TextView txtHeading = (TextView) rowView.findViewById(R.id.lblHeading);
        TextView txtContent = (TextView) rowView.findViewById(R.id.lblContent);

        // The helper is opened and closed on every getView call, so each row picks up the current
        // stored font size; for example, a stored 18 sets both labels to 18 sp.
        SQLiteAssetHelper myDbHelper = new SQLiteAssetHelper(context, "tien3", null, 1);
        myDbHelper.getReadableDatabase();
        int iFontSize = myDbHelper.GetFontSize();
        myDbHelper.close();

        txtHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP, iFontSize);
        txtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, iFontSize);

        ChapterSection oSection = values.get(position);

        // A null entry leaves both labels with whatever text the row layout defines.
        if (oSection != null) {
            txtHeading.setText(oSection.Heading);

            txtContent.setText(oSection.Content);
        }
        return rowView;
    }
}
