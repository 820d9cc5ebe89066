package com.ixreren.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Profile card list adapter. The profile screens only declare a field of this type and never
 * build one, so it has no rows of its own.
 */
public abstract class ProfileCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
