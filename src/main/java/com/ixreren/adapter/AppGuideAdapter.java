/*
 * Feeds a ViewPager one padded, stretched ImageView per page from a fixed array of six slide
 * drawables. The pager creates pages on demand through instantiateItem and removes them in
 * destroyItem.
 */
package com.ixreren.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixreren.alumni.R;

public class AppGuideAdapter extends PagerAdapter {
Context context;
    Activity activity;
    int[] GalImages = new int[] {
            R.mipmap.slider1,
            R.mipmap.slider2,
            R.mipmap.slider3,
            R.mipmap.slider4,
            R.mipmap.slider5,
            R.mipmap.slider6
    };

    /**
     * Only context is set; the activity field stays null.
     */
    public AppGuideAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return GalImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the ImageView itself, so the two are matched
        // by identity.
        return view == ((ImageView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        int padding = context.getResources().getDimensionPixelSize(
                R.dimen.slide);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Position indexes GalImages directly; getCount keeps it within 0 to 5.
        imageView.setImageResource(GalImages[position]);
        ((ViewPager) container).addView(imageView, 0);
        // Returning the view makes it the key that isViewFromObject and destroyItem later receive.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((ImageView) object);
    }
}
