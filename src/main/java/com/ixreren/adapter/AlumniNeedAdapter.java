package com.ixreren.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Needs list adapter. FourFragment only declares a field of this type and never builds one (its
 * list uses AlumniActiveNeedsAdapter), so it has no rows of its own.
 */
public abstract class AlumniNeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
