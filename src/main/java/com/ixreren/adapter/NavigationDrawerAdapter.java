/*
 * Fills the navigation drawer with one row per NavDrawerItem. Each row shows the item's title,
 * indented with two tabs, and an icon taken by row position from a fixed array of 17 menu icons.
 * delete removes an entry and tells the RecyclerView so that it can update the rows below.
 */
package com.ixreren.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.R;
import com.ixreren.helpers.NavDrawerItem;

import java.util.Collections;
import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {
    /**
     * The empty default is replaced in the constructor. delete needs the passed list to support
     * remove, since an immutable list throws UnsupportedOperationException.
     */
    List<NavDrawerItem> data = Collections.emptyList();
    SharedPreferences sharePref;
    private LayoutInflater inflater;
    private Context context;

    public NavigationDrawerAdapter(Context context, List<NavDrawerItem> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        sharePref = context.getSharedPreferences("app", Context.MODE_PRIVATE);

    }

    /**
     * The position must be in range, or List.remove throws IndexOutOfBoundsException.
     * notifyItemRemoved lets the RecyclerView animate the removal and move the later rows up.
     */
    public void delete(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    // Menu icons, indexed by row position
    int[] images = {
            R.mipmap.left_menu_home, // home-image
            R.mipmap.left_menu_directory, // directory
            R.mipmap.forum_menu_icon, // forum-image
            R.mipmap.chapter_icon,
            R.mipmap.left_menu_feeds,
            R.mipmap.left_menu_trips, // trips
            R.mipmap.left_menu_message, // message
            R.mipmap.left_menu_events, // event
            R.mipmap.left_menu_careers, // careers
            R.mipmap.left_menu_help_board, // help board
            R.mipmap.left_menu_media, // multi media
            R.mipmap.left_menu_gallery, // photo-galllery
            R.mipmap.left_menu_myprofile, // profile
            R.mipmap.shopping_bag, // bazaar-image
            R.mipmap.start_rating, // rating
            R.mipmap.fundraising_menu_icon, // fundraising
            R.mipmap.settings_icon // settings
    };

    @Override

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies the layout params, and false leaves the attaching to the
        // RecyclerView.
        View view = inflater.inflate(R.layout.nav_drawer_row, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        NavDrawerItem current = data.get(position);
        // The empty string adds nothing. The two tabs indent the text, so "Home" is shown as
        // "\t\tHome".
        holder.title.setText("" + "\t\t" + current.getTitle());
        // The icon depends on the position, not the item. A list longer than the 17 entries in
        // images throws ArrayIndexOutOfBoundsException at position 17.
        holder.app_image.setImageResource(images[position]);
    }

 

    @Override
    public int getItemCount() {
        // The row count comes from data alone, so the icon array does not limit it.
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView app_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            app_image = (ImageView) itemView.findViewById(R.id.app_image);
            sharePref.getString("user_id", "");


        }
    }
}
