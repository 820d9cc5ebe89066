/*
 * Holds the views of one award row: year, name, recipient and chapter text, a go button and a
 * clickable RelativeLayout. They are looked up once, when the row is created, so binding code can
 * reach them directly.
 */
package com.ixreren.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.R;

public class AlumniAwardRecyclerItems extends RecyclerView.ViewHolder {
    public TextView awrd_yr;
    public TextView awrd_name;
    public TextView awrd_rec;
    public TextView awrd_chap;
    public Button go;
    /**
     * relativeClick is package-private, so only code in com.ixreren.adapter can reach it.
     */
    RelativeLayout relativeClick;

    /**
     * Looks up every view by id and then hands them to the constructor; an id missing from the
     * layout leaves that field null with no error.
     */
    public static AlumniAwardRecyclerItems newInstance(View v) {
        TextView awrd_yr;
        TextView awrd_name;
        TextView awrd_rec;
        TextView awrd_chap;
        Button go;
        RelativeLayout relativeClick;

        awrd_yr = (TextView) v.findViewById(R.id.awrd_yr);
        awrd_name = (TextView) v.findViewById(R.id.awrd_name);
        awrd_chap = (TextView) v.findViewById(R.id.awrd_chap);
        awrd_rec = (TextView) v.findViewById(R.id.awrd_rec);
        go = (Button) v.findViewById(R.id.go);
        relativeClick = (RelativeLayout) v.findViewById(R.id.relativeClick);
        // Arguments are passed in the constructor's order, with recipient before chapter, which
        // differs from the order of the lookups above.
        return new AlumniAwardRecyclerItems(v, awrd_yr, awrd_name, awrd_rec, awrd_chap, go, relativeClick);
    }

    public AlumniAwardRecyclerItems(View itemView, TextView awrd_yr, TextView awrd_name, TextView awrd_rec, TextView awrd_chap, Button go, RelativeLayout relativeClick) {
        super(itemView);
        this.awrd_yr = awrd_yr;
        this.awrd_name = awrd_name;
        this.awrd_rec = awrd_rec;
        this.awrd_chap = awrd_chap;
        this.go = go;
        this.relativeClick = relativeClick;
    }
}
