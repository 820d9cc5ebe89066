/*
 * Caches the subviews of one alumni search row for a RecyclerView so that binding code can set
 * text, images and visibility without searching the layout again. The constructor looks up every
 * view once by id. This includes the swipe container and the message, call and more action areas
 * it reveals. It also registers the holder as the whole row's click listener, and a tap shows a
 * short toast with the row position.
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

public class AlumSearchRecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener{
    public TextView alumniEduDr;
    public RounderImageView alumImg;

    public TextView alumniNameDr;
    public TextView alumniLocDr;

    public TextView alumniPos;
    public ImageView alum_stat, alum_and;

    /**
     * Fields without a modifier are package-private, so only classes in this package can reach
     * them.
     */
    RelativeLayout relativeLayout1;

    ProgressBar progressBar6;

    LinearLayout detaileLayout;

    FrameLayout frameLayout;

    TextView message;
    TextView call;
    TextView more;

    ImageView messageImg;


    RelativeLayout moreLayout, messageLayout, callLayout;

    ImageView callImg;

    SwipeRevealLayout swipe_layout_1;

    TextView collegeName;


    public AlumSearchRecyclerViewHolders(View itemView) {
        super(itemView);
        // Any tap on the row view reaches onClick below, and the holder itself is the listener.
        itemView.setOnClickListener(this);


        alumniEduDr = (TextView)itemView.findViewById(R.id.alumni_edu_dr);
        alumImg = (RounderImageView) itemView.findViewById(R.id.alum_img);

        alumniNameDr = (TextView)itemView.findViewById(R.id.alumni_name_dr);
        alumniLocDr = (TextView)itemView.findViewById(R.id.alumni_loc_dr);

        alumniPos = (TextView)itemView.findViewById(R.id.alumni_pos);

        alum_stat = (ImageView) itemView.findViewById(R.id.alum_stat1);
        alum_and = (ImageView) itemView.findViewById(R.id.alum_andr);

        relativeLayout1 = (RelativeLayout) itemView.findViewById(R.id.relativeLayout1);

        progressBar6 = (ProgressBar) itemView.findViewById(R.id.progressBar6);

        detaileLayout = (LinearLayout) itemView.findViewById(R.id.detaileLayout);

        frameLayout = (FrameLayout) itemView.findViewById(R.id.frameLayout);

        // This id comes from the com.tooltip library's R class, not the app's R like the lookups
        // around it.
        message = (TextView)itemView.findViewById(com.tooltip.R.id.message);
        call = (TextView)itemView.findViewById(R.id.call);
        more = (TextView)itemView.findViewById(R.id.more);

        messageImg = (ImageView) itemView.findViewById(R.id.messageImg);



        moreLayout = (RelativeLayout) itemView.findViewById(R.id.moreLayout);
        messageLayout = (RelativeLayout) itemView.findViewById(R.id.messageLayout);
        callLayout = (RelativeLayout) itemView.findViewById(R.id.callLayout);

        callImg = (ImageView) itemView.findViewById(R.id.callImg);

        // Cast to SwipeRevealLayout, so the layout's element with this id must be that type or the
        // constructor throws.
        swipe_layout_1 = (SwipeRevealLayout) itemView.findViewById(R.id.swipe_layout_1);

        collegeName = (TextView)itemView.findViewById(R.id.collegeName);


    }

    @Override
    public void onClick(View view) {
        // getPosition is read at tap time, so the third row reports 2.
        Toast.makeText(view.getContext(), "Clicked Country Position = " + getPosition(), Toast.LENGTH_SHORT).show();

    }
}
