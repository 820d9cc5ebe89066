/*
 * Holds the time, day and description views of one agenda row; newInstance finds them by id in the
 * inflated row.
 */
package com.ixreren.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.R;

public class AgendaRecyclerItems extends RecyclerView.ViewHolder{

    public TextView ag_time, ag_day, ag_det;

    public AgendaRecyclerItems( View v, TextView ag_time, TextView ag_day, TextView ag_det) {
        super(v);
        this.ag_time=ag_time;
        this.ag_day=ag_day;
        this.ag_det=ag_det;
    }

    /**
     * The ids agenda_tm, agenda_day and agenda_des map to ag_time, ag_day and ag_det, in that
     * order.
     */
    public static AgendaRecyclerItems newInstance(View view) {
        TextView ag_time = (TextView) view.findViewById(R.id.agenda_tm);
        TextView ag_day = (TextView) view.findViewById(R.id.agenda_day);
        TextView ag_det = (TextView) view.findViewById(R.id.agenda_des);

        return new AgendaRecyclerItems(view,ag_time,ag_day,ag_det);
    }
}
