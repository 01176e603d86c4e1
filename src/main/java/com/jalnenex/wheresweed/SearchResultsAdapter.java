/*
 * Feeds a list of search results grouped into sections taken from a JSON array. Each section takes
 * one header row followed by one row per entry in its "data" array. loadSections replaces the
 * array and calls notifyDataSetChanged; the observer registered in the constructor then rebuilds
 * sectionCounts. getCount and getView use sectionCounts to turn a flat position into a section and
 * an item within it, and getView styles the same row layout as either a header or a data row.
 */
package com.jalnenex.wheresweed;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Static, so each new adapter overwrites the value shared by all instances.
     */
    static MainApplication app;

    JSONArray sections;

    /**
     * Rows in each section: one header plus the length of its data array.
     */
    int[] sectionCounts;

    Typeface iconFont;
    Typeface textFont;

    public SearchResultsAdapter(Context context) {
        this.context = context;
        app = (MainApplication) this.context.getApplicationContext();

        this.iconFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/icomoon.ttf");
        this.textFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/OpenSans-Regular.ttf");
        this.sections = new JSONArray();
        // Runs on the empty array, giving zero sections and a count of 0 until data arrives.
        updateSectionCounts();

        // Every notifyDataSetChanged rebuilds sectionCounts from the current sections.
        this.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                updateSectionCounts();
            }

        });
    }

    /**
     * Fills the list with the JSON array of sections that url answers. A reply that is not one
     * shows no rows.
     */
    public final void loadSections(String url) {
        new HttpPostTask(url) {
            @Override
            public void onFinished() {
                try {
                    // A reply that does not parse leaves an empty array, so the list shows no
                    // rows.
                    sections = new JSONArray(response);
                } catch (JSONException e) {
                    sections = new JSONArray();
                }
                notifyDataSetChanged();
            }
        }.execute();
    }

    public final void updateSectionCounts() {
        if (this.sections == null) {
            this.sectionCounts = new int[0];
            return;
        }
        try {
            // One count per section; an empty array leaves the loop out.
            this.sectionCounts = new int[this.sections.length()];

            if (this.sectionCounts.length > 0) {
                JSONObject section;

                for (int i = 0; i < this.sectionCounts.length; i++) {
                    section = this.sections.getJSONObject(i);
                    // Starts at 1 for the header. A section whose "data" has 3 entries takes 4
                    // rows, and one without "data" takes only its header.
                    int count = 1;

                    try {
                        JSONArray data = section.getJSONArray("data");
                        count += data.length();
                    } catch (JSONException e) {
                        // section has no data items
                    }
                    this.sectionCounts[i] = count;

                }
            }
        } catch (JSONException e) {
            // An entry that is not an object clears every count, so the whole list shows empty.
            this.sectionCounts = new int[0];
        }

    }

    @Override
    public boolean isEnabled(int position) {

        return true;
    }

    @Override
    public int getCount() {
        int count = 0;
        // Sums the section counts. For example, counts [4, 2] give 6 rows.
        for (int i = 0; i < this.sectionCounts.length; i++) {
            int a = this.sectionCounts[i];
            count += a;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions get type 1 and odd ones type 0. The type follows the position's parity,
        // not header versus data, so a recycled row may have been either kind; both branches below
        // therefore set layout params, colors and padding again.
        return 1 - (position % 2);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;

        // Inflates a new row only when there is no recycled view to reuse.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.search_result_row, null);
        }

        LinearLayoutCompat text1a = (LinearLayoutCompat) row.findViewById(R.id.search_result_row_linear_layout);
        TextView text2 = (TextView) row.findViewById(R.id.search_result_row_subtext);
        TextView text1 = (TextView) row.findViewById(R.id.search_result_row_text);

        int section = 0;
        int item = 0;
        int completed = 0;


        // Walks the counts until the running total passes position. With counts [4, 2], position 5
        // gives section 1 and item 1, the first data entry, while position 4 gives item 0, that
        // section's header.
        for (int i = 0; i < this.sectionCounts.length; i++) {
            int cCount = this.sectionCounts[i];
            if ((completed + cCount) > position) {
                // Found the right section
                section = i;
                item = position - completed;
                break;
            }
            completed += cCount;
        }


        JSONObject sectionData;
        try {
            sectionData = this.sections.getJSONObject(section);
        } catch (JSONException e) {
            sectionData = new JSONObject();
            text1.setText("JSON Exception: " + e.toString());
        }

        String title = "";
        String subtitle = "";

        // Item 0 is the section header. A data row at item n reads entry n - 1 of "data".
        if (item == 0) {
            // Header View
            text1.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (26 * this.app.density)));
            text2.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

            int fgColor = this.context.getResources().getColor(R.color.searchHeaderTextColor);
            int bgColor = this.context.getResources().getColor(R.color.sidebarHeaderBgColor);
            int tabBgColor = this.context.getResources().getColor(R.color.sidebarHeaderTabColor);

            try {
                if (sectionData.has("name")) {
                    title = sectionData.getString("name");
                }
            } catch (JSONException e) {
                // ignore this data section
            }

            row.setBackgroundColor(this.context.getResources().getColor(R.color.searchHeaderBgColor));

            text1a.setOrientation(LinearLayoutCompat.HORIZONTAL);

            text2.setGravity(Gravity.CENTER_VERTICAL);

            int count = 0;
            try {
                if (sectionData.has("count")) {
                    count = sectionData.getInt("count");
                }
            } catch (JSONException e) {
                // ignore this data section
            }

            // The number shown comes from the section's own "count" key, not from the length of
            // its data. For example, count 12 shows "(12)  >", and a missing count shows "(0)  >".
            text2.setText("(" + count + ")  >");
            text2.setPadding(0, 0, (int) (8 * this.app.density), 0);
            text2.setVisibility(View.VISIBLE);
            text2.setTextColor(Color.WHITE);
            // A data row reused here leaves its icon font behind
            text2.setTypeface(this.textFont);
            text1.setText(title.toUpperCase());
            text1.setTypeface(this.textFont);
            text1.setTextColor(fgColor);
            text1.setPadding((int) (12 * this.app.density), 0, 0, 0);
            text1.setGravity(Gravity.CENTER_VERTICAL);
            text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        } else {
            // Data View
            text1.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            text2.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            int fgColor  = this.context.getResources().getColor(R.color.searchDescriptionTextColor);
            int fgColor2 = this.context.getResources().getColor(R.color.searchTextColor);

            try {
                // item - 1 skips the header row. For example, item 1 reads data[0].
                JSONObject dataPoint = sectionData.getJSONArray("data").getJSONObject(item - 1);
                try {
                    title = dataPoint.getString("name");
                    try {
                        subtitle = dataPoint.getString("description");
                    } catch (JSONException e) {
                    // no description
                    }
                } catch (JSONException e) {
                    // Problem showing data
                }
            } catch (JSONException e) {
                text1.setText("JSON Exception: " + e.toString());
            }


            text2.setText(subtitle);
            // The subtitle is drawn in the icon font.
            text2.setTypeface(this.iconFont);
            text2.setTextColor(fgColor);
            text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            text2.setVisibility(View.VISIBLE);
            text2.setPadding((int) (16 * this.app.density), 0, 0, (int) (8 * this.app.density));
            text2.setGravity(Gravity.CENTER_VERTICAL);
            text1.setText(title);
            text1.setTextColor(fgColor2);
            text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            text1.setPadding((int) (16*this.app.density), (int) (2*this.app.density), 0, (int) (2*this.app.density));

            text1a.setOrientation(LinearLayoutCompat.VERTICAL);
            text1.setGravity(Gravity.CENTER_VERTICAL);
            row.setBackgroundColor(Color.TRANSPARENT);
        }
        return row;
    }

}
