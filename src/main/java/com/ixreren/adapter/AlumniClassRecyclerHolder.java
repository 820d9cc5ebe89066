/*
 * Looks up every view of a swipeable alumni row once, in the constructor, and keeps them in fields
 * for the adapter code that binds and handles that row.
 */
package com.ixreren.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.ixreren.alumni.R;

public class AlumniClassRecyclerHolder extends RecyclerView.ViewHolder{
    public TextView alumniEduDr;
    public ImageView alumImg;
    public TextView alumniNameDr;
    public TextView alumniLocDr;
    public TextView alumniPos;
    public ImageView alum_stat,alum_and;
    public TextView message,call,more;
    public RelativeLayout relativeLayout1,moreLayout,messageLayout,callLayout;
    /**
     * messageImg and callImg are package-private, unlike the other views, so only code in
     * com.ixreren.adapter can reach them.
     */
    ImageView messageImg,callImg;
    public TextView activeText;
    public SwipeRevealLayout swipe_layout_1;
    public TextView collegeName;


    /**
     * Each findViewById returns null when the inflated layout lacks that id; the field then stays
     * null with no error until it is used.
     */
    public AlumniClassRecyclerHolder(View view){
    super(view);
    alumniEduDr = (TextView) view.findViewById(R.id.alumni_edu_dr);
    alumImg = (ImageView) view.findViewById(R.id.alum_img);
    alumniNameDr = (TextView) view.findViewById(R.id.alumni_name_dr);
    alumniLocDr = (TextView) view.findViewById(R.id.alumni_loc_dr);
    alumniPos = (TextView) view.findViewById(R.id.alumni_pos);
    // The status icon is looked up by the id alum_stat1, not by alum_stat as in the list_alum_dir
    // rows.
    alum_stat = (ImageView) view.findViewById(R.id.alum_stat1);
    alum_and = (ImageView) view.findViewById(R.id.alum_andr);
    message = (TextView) view.findViewById(R.id.message);
    call = (TextView) view.findViewById(R.id.call);
    more = (TextView) view.findViewById(R.id.more);
    relativeLayout1 = (RelativeLayout) view.findViewById(R.id.relativeLayout1);
    moreLayout = (RelativeLayout) view.findViewById(R.id.moreLayout);
    messageLayout = (RelativeLayout) view.findViewById(R.id.messageLayout);
    callLayout = (RelativeLayout) view.findViewById(R.id.callLayout);
    messageImg = (ImageView) view.findViewById(R.id.messageImg);
    callImg = (ImageView) view.findViewById(R.id.callImg);
    activeText=(TextView) view.findViewById(R.id.activeText);
    swipe_layout_1=(SwipeRevealLayout) view.findViewById(R.id.swipe_layout_1);
    collegeName=(TextView)view.findViewById(R.id.collegeName);

    }
}
