/*
 * Holds the child views of one newsletter row so RecyclerView binding code can set them without
 * repeated lookups. newInstance finds each view by id in the inflated row and passes them to the
 * constructor, which stores them in fields. The id-to-field mapping is not by name: view_news
 * fills albumDetails, tot_pages fills albumCnt and down_pdf fills download.
 */
package com.ixreren.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.R;

public class NewsLetterRecyclerItems extends RecyclerView.ViewHolder{

    public TextView albumName;
    public ImageView albumImg;
    public TextView albumCnt;
    public TextView albumDetails;
    public TextView download;
    public TextView albumDate;
    public TextView albumTime;
    public TextView albumDes;
    public ImageView shareNews;
    /**
     * Package-private, unlike the other fields, so only classes in this package can reach it.
     */
    RelativeLayout relaitve1;


    /**
     * The parameter order differs from the field order, so a new view must be added at the same
     * position here and in newInstance.
     */
    public NewsLetterRecyclerItems(View view,
                                   TextView albumName,
                                   ImageView albumImg,
                                   TextView albumCnt,
                                   TextView albumDetails,
                                   TextView albumDate,
                                   TextView albumTime,
                                   TextView albumDes,
                                   TextView download,
                                   ImageView shareNews,
                                   RelativeLayout relaitve1) {
        super(view);

        this.albumName = albumName;
        this.albumImg = albumImg;
        this.albumCnt = albumCnt;
        this.albumDetails = albumDetails;
        this.download = download;
        this.albumDate = albumDate;
        this.albumTime = albumTime;
        this.albumDes = albumDes;
        this.shareNews = shareNews;

        this.relaitve1 = relaitve1;



    }

    /**
     * Every view is looked up once when the holder is created; if an id is absent from the layout,
     * that field is null.
     */
    public static NewsLetterRecyclerItems newInstance(View view) {

        TextView albumName = (TextView) view.findViewById(R.id.news_tit);
        ImageView albumImg = (ImageView) view.findViewById(R.id.news_img);
        TextView albumDetails = (TextView) view.findViewById(R.id.view_news);
        TextView albumCnt = (TextView) view.findViewById(R.id.tot_pages);

        TextView albumDate = (TextView) view.findViewById(R.id.news_date);
        TextView albumTime = (TextView) view.findViewById(R.id.news_time);
        TextView albumDes = (TextView) view.findViewById(R.id.news_des);

        TextView dwnPdf = (TextView) view.findViewById(R.id.down_pdf);
        ImageView shareNews = (ImageView) view.findViewById(R.id.shareNews);

        RelativeLayout relaitve1 = (RelativeLayout) view.findViewById(R.id.relaitve1);

        return new NewsLetterRecyclerItems(view, albumName, albumImg, albumCnt, albumDetails,albumDate,albumTime,albumDes,dwnPdf,
                shareNews, relaitve1);
    }

}
