/*
 * Lists photo albums, one album_list row per GallerySetters in data. onBindViewHolder copies the
 * album's name, count, poster, date, time and type into the row's text views. It loads the cover
 * with Picasso, or hides it, and makes the row's relativeM container open GalleryActivity with the
 * album's id, name and count. ViewHolder looks up the row's views once, when the row is inflated.
 */
package com.ixreren.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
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

public class GalleryAlbumRecyclerAdapter extends RecyclerView.Adapter<GalleryAlbumRecyclerAdapter.ViewHolder>{

    private Activity activity;
    /**
     * Raw list. Every element is cast to GallerySetters, so any other element type throws
     * ClassCastException.
     */
    private ArrayList data;
    private static LayoutInflater inflater=null;
    public Resources res;
    GallerySetters tempValues = null;
    ArrayList<Bitmap> imgbt = new ArrayList<>();
    int i = 0 , pos;
    String id = "",types = "";
    boolean flag = false;

    public GalleryAlbumRecyclerAdapter(Activity a, ArrayList d,Resources resLocal) {

        this.activity = a;
        this.data = d;
        this.res = resLocal;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_list, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Overwritten on every bind, so only the row currently being bound may rely on it.
        tempValues = null;
        tempValues = (GallerySetters) data.get(position);

        holder.albumName.setText(tempValues.getGal_name());
        holder.albumCnt.setText(tempValues.getGal_cnt());
        // Collapses runs of whitespace in the poster's name to one space. The album name here is
        // set as-is.
        holder.albumPost.setText(tempValues.getGal_post().replaceAll("\\s+"," "));
        holder.albumDate.setText(tempValues.getGal_date());
        holder.albumTime.setText(tempValues.getGal_time());
        holder.albumType.setText(tempValues.getGal_type());

        // "Empty" means no album image; that row's image view is hidden.
        if(tempValues.getGal_img().equals("Empty")){

            holder.albumImg.setVisibility(View.GONE);

        }
        else{

            holder.albumImg.setVisibility(View.VISIBLE);
            try {

                // A Picasso failure is swallowed, and the image view stays visible.
                Picasso.with(activity).load(tempValues.getGal_img()).into(holder.albumImg);
            }
            catch (Exception e){

            }

        }

        holder.relativeM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Re-reads the item by the captured position, because tempValues holds the last
                // bound row by the time of a click.
                GallerySetters tempValues = (GallerySetters) data.get(position);
                Intent intent = new Intent(activity,GalleryActivity.class);
                intent.putExtra("id", tempValues.getGal_id());
                intent.putExtra("name", tempValues.getGal_name());
                // The album count travels as the "tot" extra, next to the album's "id" and "name".
                intent.putExtra("tot", tempValues.getGal_cnt());
                activity.startActivity(intent);

            }
        });
    }


    @Override
    public int getItemCount() {
        // data must not be null here.
        return data.size();
    }

    public interface ClickForums{

        public void clickforums(int pos,String id);
    }

    /**
     * Finds each child view once per inflated row. relativeM is the container that receives the
     * row's click.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView  albumName;
        public ImageView albumImg;
        public RelativeLayout albumDetails;
        public TextView albumType;
        public TextView albumCnt;
        public TextView albumPost;
        public TextView albumDate;
        public TextView albumTime;
        RelativeLayout relativeM;

        public ViewHolder(View view) {
            super(view);

            albumName = (TextView) view.findViewById(R.id.album_name);
            albumImg = (ImageView) view.findViewById(R.id.album_img);
            albumDetails = (RelativeLayout) view.findViewById(R.id.relativeLayout1);
            albumType = (TextView) view.findViewById(R.id.album_type);
            albumCnt = (TextView) view.findViewById(R.id.tot_album);
            albumPost = (TextView) view.findViewById(R.id.album_postby);
            albumDate = (TextView) view.findViewById(R.id.album_date);
            albumTime = (TextView) view.findViewById(R.id.album_time);
            relativeM = (RelativeLayout) view.findViewById(R.id.relativeM);

        }
    }

}
