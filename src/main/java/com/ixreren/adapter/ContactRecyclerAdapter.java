/*
 * Displays contacts in a RecyclerView, one row per ContactSetters entry, showing the name, email
 * and phone. onCreateViewHolder inflates list_evnt_cntct and hands it to
 * ContactsRecyclerItems.newInstance, which looks up the three text views once. onBindViewHolder
 * then copies the entry at the given position into them. An empty list shows no rows, because
 * getItemCount returns data.size().
 */
package com.ixreren.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.R;
import com.ixreren.helpers.ContactSetters;

import java.util.ArrayList;

public class ContactRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList data;
    private static LayoutInflater inflater = null;
    public Resources res;
    ContactSetters tempValues = null;
    ArrayList<Bitmap> imgbt = new ArrayList<Bitmap>();
    private Context activity;
    int i = 0, pos;
    String id = "";
    boolean flag = false;
    String type = "";

    /**
     * Keeps a reference to the given list, so changes made to it appear once the adapter is
     * notified.
     */
    public ContactRecyclerAdapter(Context a,
                                  ArrayList dataArr, Resources resLocal) {
        activity = a;
        data = dataArr;
        res = resLocal;

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ContactsRecyclerItems.newInstance(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.list_evnt_cntct, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only ever creates ContactsRecyclerItems.
        ContactsRecyclerItems items = (ContactsRecyclerItems) holder;
        {
            tempValues = null;
            tempValues = (ContactSetters) data.get(position);

            items.ct_mail.setText(tempValues.getMail());
            items.ct_ph.setText(tempValues.getPhone());
            items.ct_name.setText(tempValues.getName());


        }

    }
}
