/*
 * Fills a grid with one tile per entry of app.home, capped at maxItems while app.limitHomeItems is
 * set. getView reads each entry's name, icon glyph, colours and size and offset adjustments one
 * field at a time, each in its own try block. It then applies them to a recycled or newly inflated
 * tile, converting dp offsets with app.density.
 */
package com.jalnenex.wheresweed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of home tiles driven by app.home. Each tile reads optional styling fields and falls
 * back to defaults when a field is missing or mistyped.
 */
public final class HomeGridAdapter extends BaseAdapter {
    private Context context;
    Typeface iconTypeface;
    Typeface textTypeface;
    /**
     * Static, so all instances share one reference and each constructor overwrites it.
     */
    static MainApplication app;
    int maxItems = 0; //0 means no limit

    public HomeGridAdapter(Context context) {
        this.context = context;
        this.app = (MainApplication) context.getApplicationContext();
        iconTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/icomoon.ttf");
        textTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/OpenSans-Regular.ttf");
        // The constructor fixes the cap at six tiles, which applies only while app.limitHomeItems
        // is true.
        maxItems = 6;
    }

    @Override
    public final int getCount() {
        int gridCount = 0;
        if (app.home != null) {
            gridCount = app.home.length();
        }
        // For example, ten home entries give 6 tiles when limitHomeItems is true and 10 when it is
        // false; a null app.home gives 0.
        if (app.limitHomeItems && maxItems > 0 && gridCount > maxItems) {
            gridCount = maxItems;
        }

        return gridCount;
    }

    @Override
    public final Object getItem(int position) {
        // No item objects are exposed; getView reads app.home directly by position.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        String name = "";
        String icon = "\ue600";
        // Defaults are the resource colours, a transparent background, the base icon glyph and no
        // size or offset change.
        int iconColor = this.context.getResources().getColor(R.color.homeGridIconColor);
        int background = Color.TRANSPARENT;
        int text = this.context.getResources().getColor(R.color.homeGridTextColor);
        int iconOffsetIncrease = 0;
        int iconLeftOffsetIncrease = 0;
        int iconSizeIncrease = 0;
        int txtSizeIncrease = 0;

        JSONObject homeItem;
        try {
            // A position with no readable object falls back to an empty one, so every field below
            // keeps its default.
            homeItem = app.home.getJSONObject(position);
        } catch (JSONException e) {
            homeItem = new JSONObject();
        }

        try {
            name = homeItem.getString("name");
        } catch (JSONException ignored) {
        }
        try {
            icon = homeItem.getString("icon_utf8");
        } catch (JSONException ignored) {
        }
        try {
            iconOffsetIncrease = homeItem.getInt("iconOffsetIncrease");
        } catch (JSONException ignored) {
        }
        try {
            iconLeftOffsetIncrease = homeItem.getInt("iconLeftOffsetIncrease"); //Shifts the icon right by this many dp
        } catch (JSONException ignored) {
        }
        try {
            if (homeItem.has("iconColor")) {
                // Color values are hex without '#', such as "ff0000" or "80ff0000".
                // Color.parseColor throws for anything else, which keeps the default.
                iconColor = Color.parseColor("#" + homeItem.getString("iconColor"));
            }
        } catch (JSONException | IllegalArgumentException ignored) {
        }
        try {
            if (homeItem.has("color")) {
                text = Color.parseColor("#" + homeItem.getString("color"));
            }
        } catch (JSONException | IllegalArgumentException ignored) {
        }
        try {
            if (homeItem.has("backgroundColor")) {
                background = Color.parseColor("#" + homeItem.getString("backgroundColor"));
            }
        } catch (JSONException | IllegalArgumentException ignored) {
        }
        try {
            iconSizeIncrease = homeItem.getInt("iconSizeIncrease"); //Added to the icon size in sp
        } catch (JSONException ignored) {
        }
        try {
            txtSizeIncrease = homeItem.getInt("textSizeIncrease"); //Added to the text size in sp
        } catch (JSONException ignored) {
        }

        // inflate the layout for each list row
        if (convertView == null) {
            // The view is inflated only when no recycled view is offered. Every value below is set
            // on each bind, so a reused tile carries nothing over.
            convertView = ((LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.home_grid_box, null);
        }

        LinearLayout lin = (LinearLayout) convertView
                .findViewById(R.id.home_grid_box_linear_layout);

        // get the TextViews for the icon and the item name
        TextView iconTextView = (TextView) convertView
                .findViewById(R.id.home_grid_box_icon);
        TextView textView = (TextView) convertView
                .findViewById(R.id.home_grid_box_text);

        // set the item in the views
        iconTextView.setGravity(Gravity.CENTER);
        iconTextView.setText(icon);
        iconTextView.setTextColor(iconColor);
        // Icon size is 32sp plus the increase; a negative value shrinks the icon.
        iconTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32 + iconSizeIncrease);
        // Offsets are in dp and are converted with app.density. Top padding takes
        // iconOffsetIncrease and bottom padding takes 10 minus it, so the two always total 10dp
        // and the icon moves within the same height. For example, density 2 and offset 3 give a
        // top of 6px and a bottom of 14px.
        iconTextView.setPadding((int) (iconLeftOffsetIncrease * app.density), (int) (iconOffsetIncrease * app.density), 0, (int) ((10 - iconOffsetIncrease) * app.density));
        iconTextView.setTypeface(iconTypeface);

        textView.setGravity(Gravity.CENTER);
        textView.setText(name);
        textView.setTextColor(text);
        // Text size is 13sp plus textSizeIncrease.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13 + txtSizeIncrease);
        textView.setTypeface(textTypeface);

        lin.setBackgroundColor(background);
        // Every tile gets 20dp of padding above and below, converted with app.density.
        lin.setPadding(0, (int) (20 * app.density), 0, (int) (20 * app.density));

        return convertView;
    }
}
