/*
 * Shows agenda entries, one row per AgentaSetters item, filling time, day and description text
 * with each run of whitespace collapsed to a single space.
 */
package com.ixreren.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.R;
import com.ixreren.helpers.AgentaSetters;

import java.util.ArrayList;

public class AgendaRecyclerAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Raw list; each item is cast to AgentaSetters on bind.
     */
    private ArrayList data;
    private static LayoutInflater inflater = null;
    public Resources res;
    AgentaSetters tempValues = null;
    ArrayList<Bitmap> imgbt = new ArrayList<Bitmap>();
    String id = "", type = "";
    int i = 0;
    boolean flag = false;
    int pos;

    private Context activity;
    public AgendaRecyclerAdapter(Context a, ArrayList d, Resources resLocal) {
        activity = a;
        data = d;
        res = resLocal;
    }

    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_agenda, parent, false);
        return AgendaRecyclerItems.newInstance(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AgendaRecyclerItems items = (AgendaRecyclerItems) holder;

        if (data.size() <= 0) {
            System.out.println("agendaTime:" + tempValues.getTime().replaceAll("\\s+", " "));

        } else {
            /****
             * Get each Model object from Arraylist
             ********/
            tempValues = null;
            // getItemCount returns data.size(), so the position passed here stays within the list.
            tempValues = (AgentaSetters) data.get(position);
            // Collapses whitespace runs, e.g. "10:00\n  AM" shows as "10:00 AM".
            items.ag_time.setText(tempValues.getTime().replaceAll("\\s+", " "));
            items.ag_day.setText(tempValues.getDay().replaceAll("\\s+", " "));
            items.ag_det.setText(tempValues.getAgenda().replaceAll("\\s+", " "));
            System.out.println("agendaTime:" + tempValues.getTime().replaceAll("\\s+", " "));


        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
