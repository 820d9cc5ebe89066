/*
 * Holds the views of one alumni row, looked up once in the constructor so the adapter can fill
 * them on each bind without searching again. The holder registers itself as the click listener for
 * its whole item view.
 */
package com.ixreren.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.ixreren.alumni.R;
import com.ixreren.alumni.RounderImageView;

public class ApplicationRecyclerItems extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView alumniNameDr;
    public TextView alumniEduDr;
    public TextView alumniLocDr;
    public TextView alumniPos;
    public RounderImageView alumImg;
    public ImageView alum_stat;
    public ImageView alum_and;
    RelativeLayout relativeLayout1;
    ProgressBar progressBar6;
    LinearLayout detaileLayout;
    FrameLayout frameLayout;
    TextView message;
    TextView call;
    TextView more;
    TextView appliedon,collegeName;
    RelativeLayout callLayout,messageLayout,moreLayout;
    public ImageView callImage;
    SwipeRevealLayout swipe_layout_1;

    /**
     * Each field is found by id in the inflated row; an id absent from that layout leaves its
     * field null.
     */
    public ApplicationRecyclerItems(View itemView) {

        super(itemView);
        itemView.setOnClickListener(this);
        alumniEduDr = (TextView) itemView.findViewById(R.id.alumni_edu_dr);
        alumImg = (RounderImageView) itemView.findViewById(R.id.alum_img);
        alumniNameDr = (TextView) itemView.findViewById(R.id.alumni_name_dr);
        alumniLocDr = (TextView) itemView.findViewById(R.id.alumni_loc_dr);
        alumniPos = (TextView) itemView.findViewById(R.id.alumni_pos);
        alum_stat = (ImageView) itemView.findViewById(R.id.alum_stat1);
        alum_and = (ImageView) itemView.findViewById(R.id.alum_andr);
        relativeLayout1 = (RelativeLayout) itemView.findViewById(R.id.relativeLayout1);
        progressBar6 = (ProgressBar) itemView.findViewById(R.id.progressBar6);
        detaileLayout = (LinearLayout) itemView.findViewById(R.id.detaileLayout);
        frameLayout = (FrameLayout) itemView.findViewById(R.id.frameLayout);
        // This id is resolved through com.tooltip.R rather than the app's own R class, so the row
        // layout must contain a view carrying that id.
        message = (TextView) itemView.findViewById(com.tooltip.R.id.message);
        call = (TextView) itemView.findViewById(R.id.call);
        more = (TextView) itemView.findViewById(R.id.more);
        appliedon = (TextView) itemView.findViewById(R.id.appliedon);
        callLayout = (RelativeLayout) itemView.findViewById(R.id.callLayout);
        messageLayout = (RelativeLayout) itemView.findViewById(R.id.messageLayout);
        moreLayout = (RelativeLayout) itemView.findViewById(R.id.moreLayout);
        callImage = (ImageView) itemView.findViewById(R.id.callImage);
        swipe_layout_1=(SwipeRevealLayout)itemView.findViewById(R.id.swipe_layout_1);
        collegeName=(TextView)itemView.findViewById(R.id.collegeName);


    }





    /**
     * Whole-row taps do nothing here; the adapter handles the row's parts.
     */
    @Override
    public void onClick(View view) {
        int position = getPosition(); // gets item position

    }
}
