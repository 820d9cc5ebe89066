/*
 * Fills a ListView with award recipients taken from an untyped list of AwardRecSetters: name,
 * course and workplace text capped at 34 characters, and a circular photo. When the list is empty,
 * getCount still reports one row, so one inflated row appears with no data bound to it. Tapping a
 * row's relativeClick area writes the recipient id under "alumid" in the "app" preferences and
 * opens ProfilePage for verified users, or shows a toast otherwise.
 */
package com.ixreren.adapter;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixreren.alumni.ProfilePage;
import com.ixreren.alumni.R;
import com.ixreren.helpers.AwardRecSetters;
import com.ixreren.helpers.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AwardRecAdapter extends BaseAdapter implements OnClickListener {

    private Activity activity;
    private ArrayList data;
    AwardRecSetters tempValues;
    /**
     * Static, so each new adapter replaces the inflater held for all instances.
     */
    private static LayoutInflater inflater;
    public Resources res;
    ArrayList<Bitmap> imgbt;
    int i=0;
    String id="";

    SharedPreferences sharePref;
    boolean flag=false;
    String type="";
    int pos;
    RelativeLayout relativeClick;

    /**
     * The given list is kept as is; elements are cast to AwardRecSetters when read.
     */
    public AwardRecAdapter(Activity homeFrg, ArrayList homeList, Resources resLocal) {
        tempValues=null;
        imgbt= new ArrayList<>();
        activity = homeFrg;
        data=homeList;
        res = resLocal;
        sharePref=activity.getSharedPreferences("app", Context.MODE_PRIVATE);

        inflater = ( LayoutInflater )activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // An empty list still reports one row so the list shows a single placeholder row.
        if(data.size()<=0)
            return 1;
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the list element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public static class ViewHolder{
        public TextView awrd_rec_name;
        public TextView awrd_rec_wrk;
        public TextView awrd_rec_cou;
        public ImageView awrd_pic;
        public Button go;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        // Inflation and view lookups happen only when no recycled view is passed in; the
        // ViewHolder stored in the tag lets recycled rows skip them.
        if(convertView==null){
            vi = inflater.inflate(R.layout.list_awrd_rec, null);

            holder = new ViewHolder();
            holder.awrd_rec_name=(TextView)vi.findViewById(R.id.rec_name);
            holder.awrd_rec_cou=(TextView)vi.findViewById(R.id.rec_qua);
            holder.awrd_rec_wrk=(TextView)vi.findViewById(R.id.rec_com);
            holder.awrd_pic=(ImageView)vi.findViewById(R.id.rec_img);
            holder.go=(Button)vi.findViewById(R.id.go);

            vi.setTag(holder);
        }
        else {
            holder = (ViewHolder) vi.getTag();
        }
        // Looked up for every row so recycled views get their own click target
        relativeClick=(RelativeLayout)vi.findViewById(R.id.relativeClick);

        // For the placeholder row nothing is bound, so it shows the layout's default contents.
        if(data.size()<=0)
        {

        }
        else
        {
            tempValues=null;
            tempValues = ( AwardRecSetters ) data.get( position );
            // Course and workplace collapse whitespace runs to one space and are cut to 34
            // characters, e.g. "B.Tech   Mechanical" becomes "B.Tech Mechanical".
            final String string = tempValues.getAwrd_rec_cou().replaceAll("\\s+", " ");
            final String secstr= string.substring(0,Math.min(string.length(),34));
            final String string1 = tempValues.getAwrd_rec_wrk().replaceAll("\\s+", " ");
            final String sectyp= string1.substring(0,Math.min(string1.length(),34));
            holder.awrd_rec_name.setText(tempValues.getAwrd_rec_name().replaceAll("\\s+", " "));
            holder.awrd_rec_cou.setText(secstr);
            holder.awrd_rec_wrk.setText(sectyp);
            // With no picture the image view is hidden.
            if(tempValues.getAwrd_rec_pic().equals("Empty")) {
                holder.awrd_pic.setVisibility(View.GONE);
            }
            else {
                holder.awrd_pic.setVisibility(View.VISIBLE);
                try {
                    // Photo is cropped to a circle by CircleTransform; exceptions thrown while
                    // starting the load are ignored.
                    Picasso.with(vi.getContext())
                            .load(tempValues.getAwrd_rec_pic())
                            .transform(new CircleTransform())
                            .into(holder.awrd_pic);
                }catch (Exception e){

                }
            }

            // The row-level listener's onClick is empty, so only the relativeClick area reacts to
            // taps.
            vi.setOnClickListener(new OnItemClickListener( position ));
        }
        relativeClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder row shown for an empty list has no data behind it
                if(data.size()<=0)
                    return;
                // pos and id keep the most recently tapped row and its recipient id.
                pos=position;
                final AwardRecSetters tempval = ( AwardRecSetters ) data.get( position );
                id=tempval.getAwrd_rec_id();
                // Only recipients with status "verified" get a profile; the id is committed to
                // preferences before ProfilePage starts.
                if(tempval.getAwrd_u_stat().equals("verified")) {
                    SharedPreferences.Editor editori = sharePref.edit();
                    editori.putString("alumid", id);
                    editori.commit();
                    Intent g = new Intent(activity, ProfilePage.class);
                    g.putExtra("id", id);
                    activity.startActivity(g);
                }else{
                    Toast.makeText(activity,"This alumni has not activated the account, hence no profile to show",Toast.LENGTH_SHORT).show();
                }
          }
        });
        return vi;
    }
    /**
     * The adapter's own click handler only writes a verbose log line.
     */
    @Override
    public void onClick(View v) {
        Log.v("CustomAdapter", "=====Row button clicked=====");
    }

    /**
     * Stores the row position; its onClick performs no action.
     */
    private class OnItemClickListener  implements OnClickListener{
        private int mPosition;
        OnItemClickListener(int position){
            mPosition = position;
        }
        @Override
        public void onClick(View arg0) {


        }
    }
}
