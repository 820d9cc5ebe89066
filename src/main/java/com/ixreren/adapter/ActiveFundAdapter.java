/*
 * Lists fundraising projects from a list of string maps, one row per map. Binding loads the
 * project image with Picasso and copies the map's values into the row's text views and progress
 * bar. Tapping the row saves the project id in the "app" preferences and opens FundraisingDetails,
 * while the donate button passes the position and id to the ClickForums callback supplied by the
 * caller.
 */
package com.ixreren.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.FundraisingDetails;
import com.ixreren.alumni.R;
import com.ixreren.helpers.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class ActiveFundAdapter extends RecyclerView.Adapter<ActiveFundAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Each map needs every key read in onBindViewHolder; a missing key used with replaceAll,
     * toString or parseInt throws NullPointerException.
     */
    ArrayList<HashMap<String, String>> arrayListHashmap = new ArrayList<HashMap<String, String>>();
    ClickForums forums;
    SharedPreferences sharePref;

    public ActiveFundAdapter(Context mContext, ArrayList<HashMap<String, String>> arrayListHashmap, ClickForums forums) {
        this.mContext = mContext;
        this.arrayListHashmap = arrayListHashmap;
        this.forums = forums;
        // Opened once here and reused by every row's click handler.
        sharePref = mContext.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.active_fund_adapter, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The image URL is Utils.srcImgNews followed by the map's file name.
        Picasso.with(mContext).load(Utils.srcImgNews + arrayListHashmap.get(position).get("project_image")).into(holder.image);
        System.out.println("srcIamgePath:" + Utils.srcImgNews + arrayListHashmap.get(position).get("project_image"));
        // Collapses each run of whitespace to one space, e.g. "Food  drive\nfund" shows as "Food
        // drive fund".
        holder.title.setText(arrayListHashmap.get(position).get("project_name").replaceAll("\\s+", " "));
        holder.description.setText(arrayListHashmap.get(position).get("description").replaceAll("\\s+", " "));
        holder.tAmount.setText(" / " + arrayListHashmap.get(position).get("targeted_amount").replaceAll("\\s+", " "));
        holder.collected.setText(arrayListHashmap.get(position).get("amount_collected").replaceAll("\\s+", " "));
        holder.cAmount.setText(arrayListHashmap.get(position).get("minimum_amount"));
        holder.daystoGo.setText(arrayListHashmap.get(position).get("remaining_days"));
        holder.donars.setText(arrayListHashmap.get(position).get("donor_count"));
        holder.pProgress.setText(arrayListHashmap.get(position).get("percentage") + "%");
        // "percentage" must be a plain integer string; a value such as "45.5" throws
        // NumberFormatException.
        holder.progressBar4.setProgress(Integer.parseInt(arrayListHashmap.get(position).get("percentage").toString()));

        holder.relativeMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the id is already stored when the details screen
                // starts.
                SharedPreferences.Editor editor = sharePref.edit();
                editor.putString("project_id", arrayListHashmap.get(position).get("id").toString());
                editor.commit();
                Intent intent = new Intent(mContext, FundraisingDetails.class);
                mContext.startActivity(intent);
            }
        });

        holder.donate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound, together with that row's id.
                forums.clickforums(position, arrayListHashmap.get(position).get("id").toString());

            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayListHashmap.size();
    }


    /**
     * Callback to the host screen: the first argument is the row position, the second the project
     * id.
     */
    public interface ClickForums{
        public void clickforums(int from, String to);
    }
    /**
     * Looks up every view of the active_fund_adapter layout once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView view, title, description, donars, collected, daystoGo, donate, cAmount, tAmount, pProgress;
        ImageView image;
        ProgressBar progressBar4;
        RelativeLayout relativeMain;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            donars = itemView.findViewById(R.id.donars);
            collected = itemView.findViewById(R.id.collected);
            daystoGo = itemView.findViewById(R.id.daystoGo);
            donate = itemView.findViewById(R.id.donate);
            cAmount = itemView.findViewById(R.id.cAmount);
            tAmount = itemView.findViewById(R.id.tAmount);
            pProgress = itemView.findViewById(R.id.pProgress);
            progressBar4 = itemView.findViewById(R.id.progressBar4);
            relativeMain = itemView.findViewById(R.id.relativeMain);

        }


    }
}
