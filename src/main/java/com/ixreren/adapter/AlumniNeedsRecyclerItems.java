/*
 * Holds the child views of one need row so a RecyclerView adapter can bind data without repeated
 * lookups. The static factory newInstance finds each view of an inflated row by resource id and
 * hands them all to the constructor, which only stores them. AlumniSearchNeedsAdapter builds its
 * rows this way from the need_list layout. It then reads these fields, including the
 * package-private layouts, to set text and attach click listeners.
 */
package com.ixreren.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.R;

public class AlumniNeedsRecyclerItems extends RecyclerView.ViewHolder {

    /**
     * Public so binding code can set text and images directly. Several fields come from ids with
     * other names: need_cont from need_des, need_dat from posted_on, need_rep from need_cmts and
     * need_cou from need_edu.
     */
    public TextView need_tit,need_cont,need_view,need_follow,need_dat,need_rep,need_uname,need_cou,detailsPage,collegeName;
    public ImageView need_pic;
    /**
     * Package-private layouts, used by the adapter in this package as click targets for followers,
     * views and sharing.
     */
    RelativeLayout needsLayout,centerLayout1,leftLayout1;
    LinearLayout shareLayout;


    public  AlumniNeedsRecyclerItems(View itemView,TextView need_tit,ImageView need_pic,TextView need_cont,TextView need_view,TextView need_follow,TextView need_dat,TextView need_rep,TextView need_uname,TextView need_cou,RelativeLayout needsLayout,LinearLayout shareLayout,RelativeLayout centerLayout1,RelativeLayout leftLayout1,TextView detailsPage, TextView collegeName) {
        // RecyclerView.ViewHolder keeps itemView, which the adapter later uses as the whole-row
        // click target.
        super(itemView);

        this.need_tit = need_tit;
        this.need_pic = need_pic;
        this.need_cont = need_cont;
        this.need_view = need_view;
        this.need_follow = need_follow;
        this.need_dat = need_dat;
        this.need_rep = need_rep;
        this.need_uname = need_uname;
        this.need_cou = need_cou;
        this.needsLayout = needsLayout;
        this.shareLayout = shareLayout;
        this.centerLayout1 = centerLayout1;
        this.leftLayout1 = leftLayout1;
        this.detailsPage = detailsPage;
        this.collegeName =collegeName;
    }

    /**
     * Each lookup searches the given row view by id. If an id is absent from the inflated layout,
     * findViewById returns null and that null is stored in the holder.
     */
    public static AlumniNeedsRecyclerItems newInstance(View view)
    {
        TextView need_tit = (TextView) view.findViewById(R.id.need_tit);
        // The picture view is found under the need_prof id.
        ImageView need_pic = (ImageView) view.findViewById(R.id.need_prof);
        TextView need_cont = (TextView) view.findViewById(R.id.need_des);
        TextView need_view = (TextView)view.findViewById(R.id.need_vw);
        TextView need_follow = (TextView)view.findViewById(R.id.need_follw);
        TextView need_dat = (TextView)view.findViewById(R.id.posted_on);
        TextView need_rep = (TextView)view.findViewById(R.id.need_cmts);
        TextView need_uname = (TextView)view.findViewById(R.id.need_name);
        TextView need_cou = (TextView)view.findViewById(R.id.need_edu);
        RelativeLayout needsLayout = (RelativeLayout) view.findViewById(R.id.needLay);
        LinearLayout shareLayout = (LinearLayout) view.findViewById(R.id.shareContent);
        RelativeLayout centerLayout1 = (RelativeLayout) view.findViewById(R.id.centerLayout1);
        RelativeLayout leftLayout1 = (RelativeLayout) view.findViewById(R.id.leftLayout1);
        TextView detailsPage =(TextView)view.findViewById(R.id.detailsPage);
        TextView collegeName =(TextView)view.findViewById(R.id.collegeName);

        return new AlumniNeedsRecyclerItems(view,need_tit,need_pic,need_cont,need_view,need_follow,need_dat,need_rep,need_uname,need_cou,needsLayout,shareLayout,centerLayout1,leftLayout1,detailsPage,collegeName);
    }
}
