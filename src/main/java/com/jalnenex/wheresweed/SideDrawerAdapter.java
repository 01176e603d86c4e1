/*
 * Builds the rows of a side navigation drawer from the JSON section array app.nav, with row counts
 * from app.sectionRowCounts on the shared MainApplication. The list view asks getCount for the
 * total, isEnabled to tell header rows from clickable item rows, and getView to fill a possibly
 * recycled row. isEnabled and getView turn a flat position into a section and an in-section index
 * with the same running-sum walk. Header rows show a title and a narrow colored tab, and item rows
 * show an icon glyph and a title read from that section's "items" array.
 */
package com.jalnenex.wheresweed;

import android.content.Context;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flattens app.nav into one list in which each section gives a header row at item
 * 0, followed by its items. Each entry of sectionRowCounts must include that header, so a section
 * with three items has a count of four.
 */
public final class SideDrawerAdapter extends BaseAdapter {
    private Context context;
    /**
     * Static, so each new adapter overwrites it for every instance; the methods below read nav,
     * sectionRowCounts and density from it.
     */
    static MainApplication app;
    /**
     * Both typefaces are loaded from assets once, in the constructor, and reused on every getView
     * call instead of being loaded per row.
     */
    Typeface textTypeface;
    Typeface iconTypeface;

    public SideDrawerAdapter(Context context) {
        this.context = context;
        app = (MainApplication) context.getApplicationContext();
        iconTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/icomoon.ttf");
        textTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/OpenSans-Regular.ttf");
    }

    @Override
    public int getCount() {
        // The total counts every header row as well as every item row; for example, counts {4,3}
        // give 7 rows.
        int Fsize = 0;
        for(int i = 0; i < app.sectionRowCounts.length; i++){
            Fsize += app.sectionRowCounts[i];
        }
        return Fsize;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no backing object, so getView reads the JSON directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        //enable recycling of these two types of views
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        //return a view type: 0 or 1 (must match the # + return of getViewTypeCount above
        return (1-(position%2));
    }

    @Override
    public boolean isEnabled(int position) {
        //calculate the item index within its section for this position (0 is the section header)
        int sum = 0;
        int prevSum = 0;
        int item = 0;
        // Adds each section's count to sum until position falls below it, and prevSum then holds
        // the first position of that section. With counts {4,3} and position 4, the check 4<4
        // fails and prevSum becomes 4; then 4<7 holds, so item is 0, a header. Position 5 gives
        // item 1. A position past the total never matches and leaves item at 0.
        for(int s=0; s<app.sectionRowCounts.length;s++){
            if(position < (sum += app.sectionRowCounts[s])){
                item = position-prevSum;
                break;
            }
            else{
                prevSum = sum;
            }
        }
        // Item 0 is a section header, so headers cannot be clicked.
        if(item == 0){
            return false;
        } else{
            return true;
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated. A reused view keeps whatever the last row set on
        // it, which is why both branches below set every property again.
        if(convertView == null){
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.side_drawer_row, null);
        }

        LinearLayoutCompat side_drawer_row_linear_layout = (LinearLayoutCompat) convertView.findViewById(R.id.side_drawer_row_linear_layout);
        LinearLayoutCompat.LayoutParams paramsLinear;

        TextView side_drawer_row_icon = (TextView) convertView.findViewById(R.id.side_drawer_row_icon);
        TextView side_drawer_row_text = (TextView) convertView.findViewById(R.id.side_drawer_row_text);
        side_drawer_row_text.setTypeface(textTypeface);

        //calculate section and item relevant to the position of the item
        int sum = 0;
        int prevSum = 0;
        int section = 0;
        int item = 0;
        // Same walk as in isEnabled, but it also records the section index so the matching entry
        // of app.nav can be read.
        for(int s=0; s<app.sectionRowCounts.length;s++){
            if(position < (sum += app.sectionRowCounts[s])){
                section=s;
                item = position-prevSum;
                break;
            }
            else{
                prevSum = sum;
            }
        }

        // We have an array of sections and the objects within each section
        JSONObject sectionObj;
        try {
            //get the section object to get the section-wide values (color etc)
            sectionObj = app.nav.getJSONObject(section);
        } catch (JSONException e) {
            // An empty object makes every lookup below fail or miss, so the row falls back to its
            // default colors and an empty title.
            sectionObj = new JSONObject();
            side_drawer_row_text.setText("JSON Exception: "+e.toString());
        }

        String sectionTitle;
        String itemTitle;
        String itemIconText;
        int sectionTextColor;
        int sectionBackgroundColor;
        int sectionTabColor;
        int itemTextColor;
        int itemIconColor;
        int itemBackgroundColor;
        int itemIconSizeIncrease;

        // Define the width and height of the text view
        paramsLinear = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, (int)(app.density*(item==0? 28:47)));

        // Header rows are 28dp tall and item rows 47dp, scaled by app.density; at a density of 2.0
        // that is 56 and 94 pixels.
        if(item==0){
            sectionTitle = "";
            sectionTextColor = context.getResources().getColor(R.color.sidebarHeaderTextColor);
            sectionBackgroundColor = context.getResources().getColor(R.color.sidebarHeaderBgColor);
            sectionTabColor = context.getResources().getColor(R.color.sidebarHeaderTabColor);
            try{
                if(sectionObj.has("title")){ sectionTitle = sectionObj.getString("title");};
            } catch(JSONException je){/*no title - do nothing*/};
            // A missing key, a non-string value or a malformed color each keeps the resource
            // default set just above.
            try{
                // Colors are stored without the '#', e.g. "ff0000". A malformed one makes
                // Color.parseColor throw IllegalArgumentException and keeps the default.
                if(sectionObj.has("color")){ sectionTextColor = Color.parseColor("#"+sectionObj.getString("color"));};
            } catch(JSONException | IllegalArgumentException je){/*no color - do nothing*/};
            try{
                if(sectionObj.has("backgroundColor")){ sectionBackgroundColor = Color.parseColor("#"+sectionObj.getString("backgroundColor"));};
            } catch(JSONException | IllegalArgumentException je){/*no backgroundColor - do nothing*/};
            try{
                if(sectionObj.has("tabColor")){ sectionTabColor = Color.parseColor("#"+sectionObj.getString("tabColor"));};
            } catch(JSONException | IllegalArgumentException je){/*no tabColor - do nothing*/};

            side_drawer_row_linear_layout.setBackgroundColor(sectionBackgroundColor);
            side_drawer_row_icon.setBackgroundColor(sectionTabColor);
            side_drawer_row_icon.setText("");
            // The icon view turns into a 7dp wide colored tab shifted 233dp to the right. The item
            // branch resets width, translation and background, since a recycled view would
            // otherwise carry the tab into an item row.
            side_drawer_row_icon.setWidth((int)(7*app.density));
            side_drawer_row_icon.setTranslationX(233*app.density);
            side_drawer_row_icon.setVisibility(View.VISIBLE);

            side_drawer_row_text.setText(sectionTitle);

            side_drawer_row_text.setTypeface(textTypeface);
            side_drawer_row_text.setTextColor(sectionTextColor);
            side_drawer_row_text.setPadding((int)(14*app.density),0,0,0);
            side_drawer_row_text.setGravity(Gravity.CENTER_VERTICAL);
            side_drawer_row_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        } else {
            itemTitle = "";
            try{
                // item counts the header, so item 1 maps to index 0 of the section's items array.
                itemTitle = sectionObj.getJSONArray("items").getJSONObject(item-1).getString("title");
            } catch(JSONException je){/*no itemTitle - do nothing*/};
            //default icon glyph
            itemIconText = "\ue600";
            // If the entry has no icon_utf8 string, the default glyph set above stays.
            try{
                itemIconText = sectionObj.getJSONArray("items").getJSONObject(item-1).getString("icon_utf8");
            } catch(JSONException je){/*no itemIconText - do nothing*/};
            itemIconColor = context.getResources().getColor(R.color.sidebarIconColor);
            itemTextColor = context.getResources().getColor(R.color.sidebarTextColor);
            // Items default to a transparent background so the drawer behind them shows through
            // unless backgroundColor overrides it.
            itemBackgroundColor = Color.TRANSPARENT;
            itemIconSizeIncrease = 0;
            try{
                if(sectionObj.getJSONArray("items").getJSONObject(item-1).has("iconColor")){ itemIconColor = Color.parseColor("#"+sectionObj.getJSONArray("items").getJSONObject(item-1).getString("iconColor"));};
            } catch(JSONException | IllegalArgumentException je){/*no iconColor - do nothing*/};
            try{
                if(sectionObj.getJSONArray("items").getJSONObject(item-1).has("color")){ itemTextColor = Color.parseColor("#"+sectionObj.getJSONArray("items").getJSONObject(item-1).getString("color"));};
            } catch(JSONException | IllegalArgumentException je){/*no color - do nothing*/};
            try{
                if(sectionObj.getJSONArray("items").getJSONObject(item-1).has("backgroundColor")){ itemBackgroundColor = Color.parseColor("#"+sectionObj.getJSONArray("items").getJSONObject(item-1).getString("backgroundColor"));};
            } catch(JSONException | IllegalArgumentException je){/*no backgroundColor - do nothing*/};
            try{
                // This value is added to the 22sp base icon size below; for example, 4 gives 26sp.
                if(sectionObj.getJSONArray("items").getJSONObject(item-1).has("iconSizeIncrease")){ itemIconSizeIncrease = sectionObj.getJSONArray("items").getJSONObject(item-1).getInt("iconSizeIncrease");};
            } catch(JSONException je){/*no iconSizeIncrease - do nothing*/};

            side_drawer_row_icon.setText(itemIconText);
            // The icon font is set only for item rows; header rows leave the icon view's text
            // empty.
            side_drawer_row_icon.setTypeface(iconTypeface);
            side_drawer_row_icon.setTextColor(itemIconColor);
            side_drawer_row_icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22+itemIconSizeIncrease);
            side_drawer_row_icon.setTranslationX(0);
            side_drawer_row_icon.setWidth((int)(64*app.density));
            side_drawer_row_icon.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            side_drawer_row_icon.setBackgroundColor(Color.TRANSPARENT);

            side_drawer_row_text.setText(itemTitle);
            side_drawer_row_text.setTextColor(itemTextColor);
            side_drawer_row_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            side_drawer_row_text.setPadding(0, (int)(11*app.density),0, (int)(12*app.density));
            side_drawer_row_linear_layout.setBackgroundColor(itemBackgroundColor);
            side_drawer_row_text.setGravity(Gravity.CENTER_VERTICAL);
        }

        // Set in both branches, so the text view's height always follows the row kind even when
        // the view is reused.
        side_drawer_row_text.setLayoutParams(paramsLinear);
        return convertView;
    }
}
