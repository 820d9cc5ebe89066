/*
 * A ListView adapter that shows alumni directory entries in list_alum_dir rows and filters them by
 * name. worldpopulationlist is the caller's list and is what the rows show, while arraylist is a
 * copy taken at construction that filter rebuilds from. When the shown list is empty, getCount
 * still reports one row, and getView leaves that row's contents as they were. Clicking a verified
 * alumnus stores the id and name in the "app" preferences and opens ProfilePage, and filter sets
 * the visibility of CurrentLocation.gd.
 */
package com.ixreren.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixreren.alumni.ProfilePage;
import com.ixreren.alumni.R;
import com.ixreren.fragments.CurrentLocation;
import com.ixreren.helpers.DirectoryCatSetters;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlumniCatAdapter extends BaseAdapter implements OnClickListener {
    private Context activity;
    /**
     * This is the caller's own list object: filter clears and refills it, so the caller sees the
     * filtered contents too.
     */
    private List<DirectoryCatSetters> worldpopulationlist = null;
    private ArrayList<DirectoryCatSetters> arraylist;
    private ArrayList data;
    public Resources res;
    DirectoryCatSetters tempValues = null;
    int i = 0, pos;
    ArrayList<Bitmap> imgbt = new ArrayList<>();
    /**
     * inflater is static and is replaced each time an adapter is constructed.
     */
    private static LayoutInflater inflater = null;
    SharedPreferences sharePref;
    String id = "";
    boolean flag = false;
    String type = "";

    static public class ViewHolder {
        public TextView alumniEduDr;
        public ImageView alumImg;
        public TextView alumniNameDr;
        public TextView alumniLocDr;
        public TextView alumniPos;
        public ImageView alum_stat;
        public ImageView alum_and;
        RelativeLayout relativeLayout1;
    }

    public AlumniCatAdapter(Context context, List<DirectoryCatSetters> worldpopulationlist, Resources resources, String type) {
        activity = context;
        this.worldpopulationlist = worldpopulationlist;
        // The copy is taken only once, so entries the caller adds later are never searched, and
        // the next filter call drops them.
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(worldpopulationlist);
        res = resources;
        this.type = type;
        sharePref = this.activity.getSharedPreferences("app", Context.MODE_PRIVATE);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Reports one row when the list is empty so a placeholder row appears; getItem(0) on an empty
     * list would throw IndexOutOfBoundsException.
     */
    public int getCount() {
        if (worldpopulationlist.size() <= 0)
            return 1;
        return worldpopulationlist.size();
    }

    public DirectoryCatSetters getItem(int position) {
        return worldpopulationlist.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        View vi = convertView;
        final ViewHolder holder;
        // The holder is stored in the view's tag, so a recycled convertView skips the findViewById
        // lookups.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.list_alum_dir, null);
            holder = new ViewHolder();
            holder.alumniEduDr = (TextView) vi.findViewById(R.id.alumni_edu_dr);
            holder.alumImg = (ImageView) vi.findViewById(R.id.alum_img);
            holder.alumniNameDr = (TextView) vi.findViewById(R.id.alumni_name_dr);
            holder.alumniLocDr = (TextView) vi.findViewById(R.id.alumni_loc_dr);
            holder.alumniPos = (TextView) vi.findViewById(R.id.alumni_pos);
            holder.alum_stat = (ImageView) vi.findViewById(R.id.alum_stat);
            holder.alum_and = (ImageView) vi.findViewById(R.id.alum_andr);
            holder.relativeLayout1 = (RelativeLayout) vi.findViewById(R.id.relativeLayout1);
            vi.setTag(holder);
        } else {

            holder = (ViewHolder) vi.getTag();
        }
        if (worldpopulationlist.size() > 0) {
            holder.alum_and.setVisibility(View.INVISIBLE);
            String alumPos = worldpopulationlist.get(position).getAl_pos().toString().replaceAll("\\s+", " ");
            String totalData;
            // An empty position shows "NA", and a longer one is cut to its first 45 characters;
            // for example, a 60-character title shows characters 0 to 44. The location is cut to
            // 20 characters and can stay empty.
            if (alumPos.length() == 0) {
                totalData = "NA";
            } else {
                totalData = alumPos.substring(0, Math.min(alumPos.length(), 45));
            }
            String alumLoc = worldpopulationlist.get(position).getAl_loc().toString().replaceAll("\\s+", " ");
            String totalData2 = alumLoc.substring(0, Math.min(alumLoc.length(), 20));
            holder.alumniEduDr.setText(worldpopulationlist.get(position).getAl_deg().toString().replaceAll("\\s+", " "));
            holder.alumniNameDr.setText(worldpopulationlist.get(position).getAl_name().toString().replaceAll("\\s+", " "));
            holder.alumniLocDr.setText(totalData2);
            holder.alumniPos.setText(totalData);
            // "Empty" marks no image, and the recycled row's picture is cleared; Picasso errors are
            // swallowed so binding continues.
            if (!worldpopulationlist.get(position).getAl_img().equals("Empty")) {
                try {
                    Picasso.with(vi.getContext()).load(worldpopulationlist.get(position).getAl_img()).resize(200, 200).centerInside().into(holder.alumImg);
                } catch (Exception e) {
                }
            } else {
                Picasso.with(vi.getContext()).cancelRequest(holder.alumImg);
                holder.alumImg.setImageDrawable(null);
            }
            // Any value other than "verified" shows the exl icon; both branches make the icon
            // visible, because a recycled row may have had it hidden.
            if (worldpopulationlist.get(position).getAl_ver().toString().equals("verified")) {
                holder.alum_stat.setBackgroundResource(R.mipmap.tick);
                holder.alum_stat.setVisibility(View.VISIBLE);
            } else {
                holder.alum_stat.setBackgroundResource(R.mipmap.exl);
                holder.alum_stat.setVisibility(View.VISIBLE);
            }
            // "1" shows the Android icon and "2" the Apple icon; any other value removes the view
            // from layout with GONE.
            if (worldpopulationlist.get(position).getAl_app().toString().equals("1")) {
                holder.alum_and.setVisibility(View.VISIBLE);
                holder.alum_and.setImageResource(R.mipmap.andr);
            } else if (worldpopulationlist.get(position).getAl_app().toString().equals("2")) {
                holder.alum_and.setVisibility(View.VISIBLE);
                holder.alum_and.setImageResource(R.mipmap.apple_icon_blue);
            } else {
                holder.alum_and.setVisibility(View.GONE);
            }
            // The listener is set only for real entries, so a placeholder row built from a
            // recycled view may keep an older listener, which is why the listener checks for an
            // empty list.
            vi.setOnClickListener(new OnItemClickListener(position));
        }
        // The last row gets a 170-pixel bottom margin and every other row gets 0; both branches
        // run on every call because recycled views keep old params. With an empty list size-1 is
        // -1, so the placeholder row gets 0.
        if (position == worldpopulationlist.size() - 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.relativeLayout1.getLayoutParams();
            layoutParams.setMargins(0, 20, 0, 170);
            holder.relativeLayout1.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.relativeLayout1.getLayoutParams();
            layoutParams.setMargins(0, 20, 0, 0);
            holder.relativeLayout1.setLayoutParams(layoutParams);
        }
        return vi;
    }

    @Override
    public void onClick(View v) {
        // The adapter's own click handler only writes a log line.
        Log.v("CustomAdapter", "=====Row button clicked=====");
    }

    //filter list items by name
    public void filter(String charText) {
        // Matching uses the default locale's lowercase form and a substring test, so "ann" matches
        // "Joanna".
        charText = charText.toLowerCase(Locale.getDefault());
        worldpopulationlist.clear();
        // An empty query restores every entry from the construction-time copy.
        if (charText.length() == 0) {
            worldpopulationlist.addAll(arraylist);
            CurrentLocation.gd.setVisibility(View.VISIBLE);

        } else {
            // After the loop gd is VISIBLE if at least one name matched and INVISIBLE if none did.
            // The last entry's branch decides, and in that branch the list size counts all earlier
            // matches. With an empty copy, the loop does not run and gd keeps its previous state.
            for (DirectoryCatSetters wp : arraylist) {

                if (wp.getAl_name().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    CurrentLocation.gd.setVisibility(View.VISIBLE);
                    worldpopulationlist.add(wp);
                } else if (!wp.getAl_name().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    if (worldpopulationlist.size() == 0) {
                        CurrentLocation.gd.setVisibility(View.INVISIBLE);
                    } else {
                        CurrentLocation.gd.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Rows are redrawn from the refilled list.
        notifyDataSetChanged();
    }

    private class OnItemClickListener implements OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {
            mPosition = position;

        }

        @Override
        public void onClick(View arg0) {
            // The placeholder row of an empty list may be a recycled view that kept this listener.
            if (worldpopulationlist.size() <= 0) return;
            // The entry is read at click time by the stored index, so the check sees the current
            // contents at that index.
            if (worldpopulationlist.get(mPosition).getAl_ver().toString().equals("verified")) {
                SharedPreferences.Editor edit = sharePref.edit();
                edit.putString("alumid", worldpopulationlist.get(mPosition).getAl_cat_id());
                edit.commit();
                edit.putString("profName", worldpopulationlist.get(mPosition).getAl_name());
                edit.commit();
                Intent i = new Intent(activity, ProfilePage.class);
                i.putExtra("id", worldpopulationlist.get(mPosition).getAl_cat_id());
                activity.startActivity(i);
            } else {
                Toast.makeText(activity, "This alumni has not activated the account, hence no profile to show", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
