/*
 * Pager pages built on demand: instantiateItem inflates a page, adds it to the pager and returns
 * the page view itself as the key, destroyItem removes that view, and isViewFromObject matches
 * views against keys by equality.
 */
package com.jalrelia.farmerapp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrelia.farmerapp.R;

import java.util.ArrayList;

/**
 * Pages of the home screen's image slider, one drawable each
 */
public class SlidingImage_Adapter extends PagerAdapter {

    /**
     * Drawable resource ids, one per page; the list size is the page count.
     */
    private ArrayList<Integer> IMAGES;
    private LayoutInflater inflater;

    public SlidingImage_Adapter(Context context, ArrayList<Integer> IMAGES) {
        this.IMAGES = IMAGES;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.slide_image);
        imageView.setImageResource(IMAGES.get(position));
        // The page must be added to the container here, as the pager does not add it itself.
        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returned the page view as its key.
        return view.equals(object);
    }
}
