/*
 * Shows images grouped into sections in a RecyclerView. Each section has a header bound from
 * dates, one image item for each map in the matching inner list of hashMaps, and a footer. Each
 * item is decoded from the file path stored under the "image" key. A tap on an image reports its
 * section and its position to the HideGallery passed in.
 */
package com.ixreren.alumni;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sections come from dates and their items from hashMaps at the same index, so both lists must
 * have the same length and order.
 */
public class CountSectionAdapter extends SectionedRecyclerViewAdapter<CountHeaderViewHolder,CountItemViewHolder,CountFooterViewHolder>{

    protected Context context = null;

    ArrayList<String> dates = new ArrayList<>();
    ArrayList<ArrayList<HashMap<String,String>>> hashMaps = new ArrayList<>();
    ArrayList<String> arrayListStatus = new ArrayList<String>();
    protected int[] colors = {-769226, -14575885, -16738680, -7617718, -26624};
    HideGallery gallery;

    public CountSectionAdapter(Context context, ArrayList<String>dates, ArrayList<ArrayList<HashMap<String,String>>> hashMap
            , HideGallery gallery ) {
        this.context = context;
        this.dates = dates;
        this.hashMaps = hashMap;
        this.arrayListStatus = arrayListStatus;
        this.gallery = gallery;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Throws IndexOutOfBoundsException if hashMaps has fewer entries than dates.
        return hashMaps.get(section).size();
    }

    @Override
    protected int getSectionCount() {
        return dates.size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Every section gets a footer, but its bind does nothing, so footers show the inflated
        // layout unchanged.
        return true;
    }

    /**
     * A fresh inflater is taken from the stored context on each call. The three create methods
     * inflate with attachToRoot false, so the RecyclerView adds the views itself.
     */
    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    @Override
    protected CountHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View v = getLayoutInflater().inflate(R.layout.view_count_header, parent, false);
        return new CountHeaderViewHolder(v);
    }

    @Override
    protected CountFooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        View v = getLayoutInflater().inflate(R.layout.view_count_footer, parent, false);
        return new CountFooterViewHolder(v);
    }

    @Override
    protected CountItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = getLayoutInflater().inflate(R.layout.media_images_view_adapter, parent, false);
        return new CountItemViewHolder(v);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(CountHeaderViewHolder holder, int section) {
        holder.render(dates.get(section));
    }

    @Override
    protected void onBindSectionFooterViewHolder(CountFooterViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(CountItemViewHolder holder, final int section, final int position) {

        // The get("image").toString() call throws a NullPointerException when the item map has no
        // "image" key, before any image is set.
        System.out.println("potValues:"+hashMaps.get(section).get(position).get("image").toString());

        // The file is decoded at full size on the UI thread at each bind. If it cannot be decoded,
        // decodeFile returns null and setImageBitmap then clears the view.
        Bitmap bitmap = BitmapFactory.decodeFile(hashMaps.get(section).get(position).get("image").toString());

        holder.galleryImage.setImageBitmap(bitmap);

        // A new listener replaces the one from the holder's earlier use, so a recycled view
        // reports the section and position of its latest bind.
        holder.galleryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                gallery.clickpos(section,position);
            }
        });
    }

    // This is for activity functionality
    public interface HideGallery {
        /**
         * Receives the section index and the position within that section, not the adapter-wide
         * position. For example, the third image under the second date gives (1, 2).
         */
        public abstract void clickpos(int section, int position);
    }

}
