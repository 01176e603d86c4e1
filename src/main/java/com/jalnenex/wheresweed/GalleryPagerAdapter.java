/*
 * Pages through a list of GalleryImage entries, one page per entry. instantiateItem inflates the
 * page layout, has AQuery load the image with a progress spinner, shows the caption only when it
 * is not empty, and adds the page to the pager; destroyItem removes it again. The close button on
 * any page finishes the hosting activity.
 */
package com.jalnenex.wheresweed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;

import java.util.ArrayList;

public final class GalleryPagerAdapter extends PagerAdapter {
    Activity activity;
    /**
     * getCount reads this list's size on every call.
     */
    private ArrayList<GalleryImage> items;
    private LayoutInflater inflater;
    private AQuery imageLoader;

    Typeface iconTypeface;
    Typeface textTypeface;

    public GalleryPagerAdapter(Activity activity, ArrayList<GalleryImage> items) {
        this.activity = activity;
        this.items = items;
        this.imageLoader = new AQuery(activity);
        iconTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/icomoon.ttf");
        textTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-Regular.ttf");
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Pages are the inflated layout roots, which are cast to RelativeLayout here and in
        // destroyItem, so the gallery_image root must remain a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        this.inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.gallery_image, container,
                false);

        // Declare all items that will need code attached
        ImageView imgGallery = (ImageView) viewLayout.findViewById(R.id.galleryImage);
        TextView txtDescription = (TextView) viewLayout.findViewById(R.id.galleryDescription);
        ProgressBar prgLoading = (ProgressBar) viewLayout.findViewById(R.id.imageLoadingIcon);
        Button btnClose = (Button) viewLayout.findViewById(R.id.btnClose);

        GalleryImage item = this.items.get(position);
        String imageURL = item.imageUrl;
        // AQuery shows prgLoading while the image downloads and places the result in imgGallery.
        this.imageLoader.id(imgGallery).progress(prgLoading).image(imageURL);
        // Each page is inflated fresh, so hiding the caption here cannot affect another page.
        if (item.description.isEmpty()) {
            txtDescription.setVisibility(TextView.GONE);
        } else {
            txtDescription.setText(item.description);
        }
        txtDescription.setTypeface(textTypeface);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View viewLayout) {
                // Finishes the whole activity, closing the gallery from any page.
                GalleryPagerAdapter.this.activity.finish();
            }
        });

        ((ViewPager) container).addView(viewLayout);

        return viewLayout;
    }

    // Removes the page view from the pager
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }
}
