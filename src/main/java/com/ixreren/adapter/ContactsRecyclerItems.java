/*
 * Holds the name, email and phone text views of one contact row. newInstance finds them by id in
 * the inflated row, and the constructor stores them so binding can set text without repeated
 * lookups.
 */
package com.ixreren.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.R;

public class ContactsRecyclerItems extends RecyclerView.ViewHolder {


    public TextView ct_name,ct_mail,ct_ph;

    public ContactsRecyclerItems(View itemView, TextView mail,TextView phone,TextView name) {
        super(itemView);

        ct_mail=mail;
        ct_ph=phone;
        ct_name=name;
    }

    public static ContactsRecyclerItems newInstance(View itemView) {

        TextView mail= (TextView)itemView.findViewById(R.id.cnt_mail);
        TextView phone= (TextView)itemView.findViewById(R.id.cnt_ph);
        TextView name= (TextView) itemView.findViewById(R.id.cnt_name);

        return new ContactsRecyclerItems(itemView, mail,phone,name);
    }
}
