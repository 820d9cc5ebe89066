/*
 * Shows a list of image locations as swipeable pages, one per list entry. Each page is a padded
 * ImageView that Picasso fills from the location, and the view is also the key that ViewPager uses
 * to track the page.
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageAdapter extends PagerAdapter {
    Context context;
    Activity activity;
    ArrayList<String> GalImages=new ArrayList<>();
    public ImageAdapter(Activity activity_bottomsheet, ArrayList<String> gallaryList)
    {
        // The activity passed in is kept as the Context for creating views, reading resources and
        // calling Picasso.
        this.context=activity_bottomsheet;
        this.GalImages=gallaryList;
    }
    @Override
    public int getCount()
    {
        return GalImages.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // This works because instantiateItem returns the ImageView itself as the page key.
        return view==((ImageView)object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        ImageView imageView=new ImageView(context);
        int padding=context.getResources().getDimensionPixelSize(R.dimen.back_margin);
        imageView.setPadding(padding,padding,padding,padding);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Picasso loads the image in the background and sets it on the view once it arrives, so
        // the page can show up empty until then.
        Picasso.with(context)
                .load(GalImages.get(position))
                .into(imageView);
        ((ViewPager)container).addView(imageView,0);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        ((ViewPager)container).removeView((ImageView)object);
    }
}
