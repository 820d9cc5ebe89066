/*
 * Shows a list of donations. Each row holds a project name, the amount with a "Rs. " prefix, a
 * date and a project image loaded from Utils.srcImgNews. The rows come from string maps passed to
 * the constructor, and every field is read by its key each time a row is bound.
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
import com.ixreren.helpers.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class MydonarsAdapter extends RecyclerView.Adapter<MydonarsAdapter.AlumniClassRecyclerHolder> implements View.OnClickListener {

    /**
     * Each map must contain the keys project_name, amount, date and project_image. A missing key
     * makes toString throw NullPointerException during bind.
     */
    ArrayList<HashMap<String, String>> arrayHashMap = new ArrayList<>();
    Context context;
    SharedPreferences sharePref;
    MyBazaarAdapterNew.Deleteimage image;

    public MydonarsAdapter(Context context, ArrayList<HashMap<String, String>> arrayHashMap, MyBazaarAdapterNew.Deleteimage image) {
        this.context = context;
        this.arrayHashMap = arrayHashMap;
        this.image = image;

        sharePref = context.getSharedPreferences("app", Context.MODE_PRIVATE);


    }

    @Override
    public AlumniClassRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_donars_adapter, null);
        return new AlumniClassRecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(AlumniClassRecyclerHolder holder, int position) {
        holder.alumni_name_dr.setText(arrayHashMap.get(position).get("project_name").toString());
        // The amount is shown as stored, with only the currency prefix added, so "500" becomes
        // "Rs. 500".
        holder.amount.setText("Rs. " + arrayHashMap.get(position).get("amount").toString());
        holder.date.setText(arrayHashMap.get(position).get("date").toString());
        // centerInside scales the image to fit within 200 by 200 and keeps its aspect ratio, so an
        // 800 by 400 picture shows as 200 by 100.
        Picasso.with(context).load(Utils.srcImgNews + arrayHashMap.get(position).get("project_image").toString()).resize(200, 200).centerInside().into(holder.alum_img);

    }

    @Override
    public int getItemCount() {
        return arrayHashMap.size();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * A callback contract keyed by row position: delete takes a string and a position, and
     * changeStaus takes a status string and a position.
     */
    public interface Deleteimage {
        void delete(String dil, int pos);
        void changeStaus(String status,int position);
    }

    public class AlumniClassRecyclerHolder extends RecyclerView.ViewHolder {
        public ImageView alum_img;
        public TextView date;
        public TextView amount;
        public TextView alumni_name_dr;

        public AlumniClassRecyclerHolder(View itemView) {
            super(itemView);

            alum_img = (ImageView) itemView.findViewById(R.id.alum_img);
            date = (TextView) itemView.findViewById(R.id.date);
            amount = (TextView) itemView.findViewById(R.id.amount);
            alumni_name_dr = (TextView) itemView.findViewById(R.id.alumni_name_dr);

        }
    }
}
