/*
 * Builds the help slider's pages from a fixed list of eight images. Each time a page is created,
 * it also sets the static HelpActivity.done button: "Done" for the last page and "Next" for all
 * others. ViewPager also creates neighbouring pages ahead of showing them, so the label matches
 * the most recently created page.
 */
package com.ixreren.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixreren.alumni.HelpActivity;
import com.ixreren.alumni.R;

public class InfoAdapter extends PagerAdapter {
    Context context;
    Activity activity;
    /**
     * The array order is the page order, and its length gives the page count.
     */
    int[] GalImages = new int[]{
            R.mipmap.activate_account_about,
            R.mipmap.register_writeup,
            R.mipmap.slider1,
            R.mipmap.slider2,
            R.mipmap.slider3,
            R.mipmap.slider4,
            R.mipmap.slider5,
            R.mipmap.slider6
    };

    public InfoAdapter(Activity activity) {
        this.context = activity;
    }
    @Override
    public int getCount() {
        return GalImages.length;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==((ImageView)object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // The padding comes from the slide dimension. FIT_XY then stretches the image to fill the
        // padded area, without keeping its aspect ratio.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.slide);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // This chain only sets the button text. The line after it sets the image again from
        // GalImages, so each image here must match its array entry.
        if(position==0) {
            // Only at position 0 is a null HelpActivity.done caught and logged. This lets the
            // first page still be built.
            try {
                imageView.setImageResource(R.mipmap.activate_account_about);
                HelpActivity.done.setText("Next");
            }catch (NullPointerException e){e.printStackTrace();}
        }else if(position == 1){
            imageView.setImageResource(R.mipmap.register_writeup);
            HelpActivity.done.setText("Next");
        }else if(position == 2){
            imageView.setImageResource(R.mipmap.slider1);
            HelpActivity.done.setText("Next");
        }else if(position == 3){
            imageView.setImageResource(R.mipmap.slider2);
            HelpActivity.done.setText("Next");
        }else if(position == 4){
            imageView.setImageResource(R.mipmap.slider3);
            HelpActivity.done.setText("Next");
        }else if(position == 5){
            imageView.setImageResource(R.mipmap.slider4);
            HelpActivity.done.setText("Next");
        }else if(position == 6){
            imageView.setImageResource(R.mipmap.slider5);
            HelpActivity.done.setText("Next");
        }else if(position == 7){
            imageView.setImageResource(R.mipmap.slider6);
            // Position 7 is the last index of GalImages. If the array grows or shrinks, this check
            // must move to the new last index.
            HelpActivity.done.setText("Done");
        }
        imageView.setImageResource(GalImages[position]);
        ((ViewPager) container).addView(imageView, 0);
        return imageView;
    }
    /**
     * The page key is the ImageView, so removing it here undoes the addView in instantiateItem.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((ImageView) object);
    }
}
