/*
 * Keeps the views of one job row, found by id in newInstance and handed to the constructor, so an
 * adapter can fill and wire them without looking them up again.
 */
package com.ixreren.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.R;

public class ActiveJobsRecyclerItems extends RecyclerView.ViewHolder{

    /**
     * The job detail text views are public; the remaining views are package-private, so only code
     * in com.ixreren.adapter can reach them.
     */
    public TextView jobTit, jobCmpany, jobPostAgo, jobExpi, viewJob, jobDomain, jobExp, jobLoc, jobSal;
    TextView share, appcount, appcount1, more, apply,view,refLink;

    RelativeLayout relativeJob, rel, rel1, relativeapply;
    FrameLayout frameLayout;
    ImageView approveImage;



    /**
     * Takes 22 views by position, most of them TextViews, so the call in newInstance must keep
     * exactly this order or views get swapped without a compile error.
     */
    public ActiveJobsRecyclerItems(View v, TextView jobTit,TextView jobCmpany, TextView jobPostAgo, TextView jobExpi, TextView viewJob, TextView jobDomain, TextView jobExp, TextView jobLoc, TextView jobSal, RelativeLayout relativeJob, TextView share, TextView appcount, RelativeLayout rel, RelativeLayout rel1, TextView appcount1, ImageView approveImage, TextView more, TextView apply, RelativeLayout relativeapply, FrameLayout frameLayout, TextView view, TextView refLink) {
        super(v);
        this.jobTit=jobTit;
        this.jobCmpany = jobCmpany;
        this.jobPostAgo = jobPostAgo;
        this.jobExpi = jobExpi;
        this.viewJob = viewJob;
        this.jobDomain = jobDomain;
        this.jobExp = jobExp;
        this.jobLoc = jobLoc;
        this.jobSal = jobSal;
        this.relativeJob = relativeJob;
        this.share = share;
        this.appcount = appcount;
        this.rel = rel;
        this.rel1 = rel1;
        this.appcount1 = appcount1;
        this.approveImage = approveImage;
        this.more = more;
        this.apply = apply;
        this.relativeapply = relativeapply;
        this.frameLayout = frameLayout;
        this.view=view;
        this.refLink=refLink;

    }

    /**
     * findViewById returns null for an id absent from the inflated layout, and the holder keeps
     * that null.
     */
    public static ActiveJobsRecyclerItems newInstance(View view) {
        TextView jobTit = (TextView) view.findViewById(R.id.job_tit);
        TextView jobCmpany = (TextView) view.findViewById(R.id.job_cmpany);
        TextView jobPostAgo = (TextView) view.findViewById(R.id.job_post_ago);
        TextView jobExpi = (TextView) view.findViewById(R.id.job_expi);
        TextView viewJob = (TextView) view.findViewById(R.id.view_job);
        TextView jobDomain = (TextView) view.findViewById(R.id.job_domain);
        TextView jobExp = (TextView) view.findViewById(R.id.job_exp);
        TextView jobLoc = (TextView) view.findViewById(R.id.job_loc);
        TextView jobSal = (TextView) view.findViewById(R.id.job_sal);
        RelativeLayout relativeJob = (RelativeLayout) view.findViewById(R.id.relativeJob);
        TextView share = (TextView) view.findViewById(R.id.share);
        TextView appcount = (TextView) view.findViewById(R.id.appcount);
        RelativeLayout rel = (RelativeLayout) view.findViewById(R.id.rel);
        // Looked up before rel1 but passed after it, which matches the constructor's order.
        TextView appcount1 = (TextView) view.findViewById(R.id.appcount1);
        RelativeLayout rel1 = (RelativeLayout) view.findViewById(R.id.rel1);
        ImageView approveImage = (ImageView) view.findViewById(R.id.approveImage);
        TextView more = (TextView) view.findViewById(R.id.more);
        TextView apply = (TextView) view.findViewById(R.id.apply);
        RelativeLayout relativeapply = (RelativeLayout) view.findViewById(R.id.relativeapply);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.frameLayout);
        // Named view1 because the method parameter is already called view; it is stored in the
        // holder's view field.
        TextView view1 = (TextView) view.findViewById(R.id.view);
        TextView refLink = (TextView) view.findViewById(R.id.refLink);
        return new ActiveJobsRecyclerItems(view,jobTit,jobCmpany, jobPostAgo, jobExpi, viewJob, jobDomain, jobExp, jobLoc, jobSal, relativeJob, share, appcount, rel, rel1, appcount1, approveImage, more, apply, relativeapply, frameLayout, view1,refLink);
    }
}
