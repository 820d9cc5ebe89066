/*
 * Shows two parallel string lists as rows of a name and a roll number, pairing entry i of the
 * first list with entry i of the second. Each call inflates a fresh row view rather than reusing
 * convertView.
 */
package com.ixreren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixreren.alumni.R;

import java.util.ArrayList;

public class FindRollAdapter extends ArrayAdapter<String> {

    Context context;
  ArrayList<String>  arrayList =new ArrayList<String>();
    ArrayList<String>  arrayList1 =new ArrayList<String>();
    public FindRollAdapter(Context context, int textViewResourceId, ArrayList<String> arrayList, ArrayList<String>   arrayList1) {

        super(context, textViewResourceId, arrayList);
        this.context = context;
        this.arrayList =arrayList;
        this.arrayList1 =arrayList1;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = new View(context);
        view = inflater.inflate(R.layout.findroll_adapter, null);

        TextView name = (TextView) view.findViewById(R.id.name);
        TextView rollNo = (TextView)view.findViewById(R.id.rollNo);




        name.setText(arrayList.get(position).toString());
        // The row count comes from arrayList through the superclass, so arrayList1 needs at least
        // as many entries, or this get throws.
        rollNo.setText(arrayList1.get(position).toString());

        return view;
    }
}
