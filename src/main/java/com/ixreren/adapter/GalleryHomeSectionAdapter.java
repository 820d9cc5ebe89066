/*
 * Binds albums into gallery_section_adapter cards. Each card shows the album's name, count,
 * poster, date, time and type, plus a cover loaded with Picasso unless the image is "Empty". Every
 * card gets a left margin and only the last card also gets a right one. A tap on a card opens
 * GalleryActivity with the album's id, name and count, started from the plain Context given at
 * construction.
 */
package com.ixreren.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.GalleryActivity;
import com.ixreren.alumni.R;
import com.ixreren.helpers.GallerySetters;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GalleryHomeSectionAdapter extends RecyclerView.Adapter<GalleryHomeSectionAdapter.SingleItemRowHolder> {

    private ArrayList data;

    /**
     * Context used for Picasso loads, starting GalleryActivity and opening preferences.
     */
    private Context activity,mContext;
    GallerySetters tempValues = null;
    String type = "";
    SharedPreferences sharePref;

    public GalleryHomeSectionAdapter(Context a, ArrayList d) {
        this.activity = a;
        this.data = d;
        sharePref = activity.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_section_adapter, null);
        return new SingleItemRowHolder(view);

    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int position) {

        tempValues = null;
        // Overwritten on every bind; the click handler fetches its own item instead.
        tempValues = (GallerySetters) data.get(position);

        // Both the album name and the poster are whitespace-collapsed, e.g. "My  Trip" becomes "My
        // Trip".
        holder.albumName.setText(tempValues.getGal_name().replaceAll("\\s+"," "));
        holder.albumCnt.setText(tempValues.getGal_cnt());
        holder.albumPost.setText(tempValues.getGal_post().replaceAll("\\s+"," "));
        holder.albumDate.setText(tempValues.getGal_date());
        holder.albumTime.setText(tempValues.getGal_time());
        holder.albumType.setText(tempValues.getGal_type());

        // "Empty" hides the cover. Any other value is loaded as an image, and errors are ignored.
        if(tempValues.getGal_img().equals("Empty")){

            holder.albumImg.setVisibility(View.GONE);

        }
        else{

            holder.albumImg.setVisibility(View.VISIBLE);
            try {

                Picasso.with(activity).load(tempValues.getGal_img()).into(holder.albumImg);
            }
            catch (Exception e){

            }

        }

            // The last item also gets a right margin
            if (position == data.size()-1) {

                // All four margins are set in both branches because holders are recycled: a holder
                // that last showed the final item would otherwise keep its right margin of 20.
                // With 5 items, position 4 gets (20,0,20,0) and positions 0 to 3 get (20,0,0,0).
                // The values are raw pixels. The cast requires albumDetails to sit inside a
                // RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.albumDetails.getLayoutParams();
                int leftMargin = 20;
                int topMargin = 0;
                int rightMargin = 20;
                int bottomMargin = 0;
                params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                holder.albumDetails.setLayoutParams(params);

            }
            else {

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.albumDetails.getLayoutParams();
                int leftMargin = 20;
                int topMargin = 0;
                int rightMargin = 0;
                int bottomMargin = 0;
                params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                holder.albumDetails.setLayoutParams(params);
            }

            // The click is set on albumDetails, the card, rather than on the whole item view.
            holder.albumDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    // Reads the item by the position captured at bind time, not from tempValues.
                    GallerySetters tempValues = (GallerySetters) data.get(position);
                    Intent intent = new Intent(activity,GalleryActivity.class);
                    intent.putExtra("id", tempValues.getGal_id());
                    intent.putExtra("name", tempValues.getGal_name());
                    intent.putExtra("tot", tempValues.getGal_cnt());
                    activity.startActivity(intent);

                }
            });

    }


    @Override
    public int getItemCount() {
        // Returns 0 when data is null, so an adapter built with a null list shows no items instead
        // of throwing.
        return (null != data ? data.size() : 0);
    }

    /**
     * Finds each child view once, when its row is inflated.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        public TextView  albumName;
        public ImageView albumImg;
        public RelativeLayout albumDetails;
        public TextView albumType;
        public TextView albumCnt;
        public TextView albumPost;
        public TextView albumDate;
        public TextView albumTime;

        public SingleItemRowHolder(View itemView) {
            super(itemView);

            albumName = (TextView) itemView.findViewById(R.id.album_name);
            albumImg = (ImageView) itemView.findViewById(R.id.album_img);
            albumDetails = (RelativeLayout) itemView.findViewById(R.id.relativeLayout1);
            albumType = (TextView) itemView.findViewById(R.id.album_type);
            albumCnt = (TextView) itemView.findViewById(R.id.tot_album);
            albumPost = (TextView) itemView.findViewById(R.id.album_postby);
            albumDate = (TextView) itemView.findViewById(R.id.album_date);
            albumTime = (TextView) itemView.findViewById(R.id.album_time);

        }

    }

}
