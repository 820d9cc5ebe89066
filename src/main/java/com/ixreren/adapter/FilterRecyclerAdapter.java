/*
 * Shows a list of filter category titles such as College, Year or City in a RecyclerView and marks
 * one row as selected. Each row binds to a MainFilterModel; onBindViewHolder reads the model's
 * title and selected flag and sets the row's text and colors. setItemSelected keeps at most one
 * model flagged and redraws the list, and each row click is passed by position to the
 * OnItemClickListener. A separate filter method gathers FilterDefaultMultipleListModel entries by
 * name into its own list, apart from the rows shown.
 */
package com.ixreren.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.R;

import java.util.ArrayList;
import java.util.Locale;

public class FilterRecyclerAdapter extends RecyclerView.Adapter<FilterRecyclerAdapter.PersonViewHolder> {

    /**
     * Used both to inflate row layouts and to look up the color resources applied in
     * onBindViewHolder.
     */
    private final FragmentActivity context;
    /**
     * Layout id inflated for every row; the view holder expects it to contain a view with id
     * txt_item_list_title.
     */
    private final int resource;
    /**
     * The constructor stores the caller's list reference, so the row count and the selection flags
     * come from the same list the caller holds.
     */
    ArrayList<MainFilterModel> filterModels;
    /**
     * Null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    OnItemClickListener mItemClickListener;

    /**
     * Source list that filter searches; matches collects the entries it accepts.
     */
    private ArrayList<FilterDefaultMultipleListModel> arraylist = new ArrayList<>();
    private ArrayList<FilterDefaultMultipleListModel> arraylist1;
    private ArrayList<FilterDefaultMultipleListModel> matches = new ArrayList<>();


    public FilterRecyclerAdapter(FragmentActivity context, int resource, ArrayList<MainFilterModel> filterModels)
    {
        this.context = context;
        this.filterModels = filterModels;
        this.resource = resource;
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving it to RecyclerView to attach the view.
        View view = LayoutInflater.from(context).inflate(resource, parent, false);
        PersonViewHolder pvh = new PersonViewHolder(view);
        return pvh;
    }


    @Override
    public void onBindViewHolder(final PersonViewHolder holder, final int position)
    {
        // The model's selected flag is applied to the row root first, and the branch below then
        // reads the title view's selected state to choose its colors.
        holder.parentView.setSelected(filterModels.get(position).isSelected());

        // Selected rows get the list_item_normal_state background, except Role, which gets
        // colorAccent; text stays pure_black throughout. A title that matches none of the eleven
        // names leaves the view's text and colors as they already were.
        if (holder.personName.isSelected()) {
            if (filterModels.get(position).getTitle().equals("College")) {

                holder.personName.setText("College");
                holder.personName.setBackgroundResource(R.color.list_item_normal_state);
                holder.personName.setTextColor(context.getResources().getColor(R.color.pure_black));

            } else if (filterModels.get(position).getTitle().equals("Year")) {

                holder.personName.setText("Year");
                holder.personName.setBackgroundResource(R.color.list_item_normal_state);
                holder.personName.setTextColor(context.getResources().getColor(R.color.pure_black));

            } else if (filterModels.get(position).getTitle().equals("Degree")) {

                holder.personName.setText("Degree");
                holder.personName.setBackgroundResource(R.color.list_item_normal_state);
                holder.personName.setTextColor(context.getResources().getColor(R.color.pure_black));

            } else if (filterModels.get(position).getTitle().equals("Course")) {

                holder.personName.setText("Course");
                holder.personName.setBackgroundResource(R.color.list_item_normal_state);
                holder.personName.setTextColor(context.getResources().getColor(R.color.pure_black));

            } else if (filterModels.get(position).getTitle().equals("Company")) {

                holder.personName.setBackgroundResource(R.color.list_item_normal_state);
                holder.personName.setText("Company");
                holder.personName.setTextColor(context.getResources().getColor(R.color.pure_black));

            } else if (filterModels.get(position).getTitle().equals("Role")) {

                // Role differs from every other selected title here by using the accent color for
                // its background.
                holder.personName.setBackgroundResource(R.color.colorAccent);
                holder.personName.setTextColor(context.getResources().getColor(R.color.pure_black));
                holder.personName.setText("Role");
            } else if (filterModels.get(position).getTitle().equals("Industry")) {

                holder.personName.setBackgroundResource(R.color.list_item_normal_state);
                holder.personName.setTextColor(context.getResources().getColor(R.color.pure_black));
                holder.personName.setText("Industry");

            } else if (filterModels.get(position).getTitle().equals("City")) {

                holder.personName.setTextColor(context.getResources().getColor(R.color.pure_black));
                holder.personName.setText("City");
                holder.personName.setBackgroundResource(R.color.list_item_normal_state);

            } else if (filterModels.get(position).getTitle().equals("State")) {
                holder.personName.setTextColor(context.getResources().getColor(R.color.pure_black));
                holder.personName.setText("State");
                holder.personName.setBackgroundResource(R.color.list_item_normal_state);
            } else if (filterModels.get(position).getTitle().equals("Country")) {
                holder.personName.setTextColor(context.getResources().getColor(R.color.pure_black));
                holder.personName.setText("Country");
                holder.personName.setBackgroundResource(R.color.list_item_normal_state);
            } else if (filterModels.get(position).getTitle().equals("Profession")) {

                holder.personName.setTextColor(context.getResources().getColor(R.color.pure_black));
                holder.personName.setText("Profession");
                holder.personName.setBackgroundResource(R.color.list_item_normal_state);

            }
        }
        // not selected
        else {

            // Unselected rows get a plain pure_white background and pure_black text, with the
            // title text set again for each known name.
            if (filterModels.get(position).getTitle().equals("College")) {
                holder.personName.setBackgroundColor(context.getResources().getColor(R.color.pure_white));
                holder.personName.setTextColor(context.getResources().getColor(R.color.pure_black));
                holder.personName.setText("College");
            } else if (filterModels.get(position).getTitle().equals("Year")) {

                holder.personName.setBackgroundColor(context.getResources().getColor(R.color.pure_white));
                holder.personName.setTextColor(context.getResources().getColor(R.color.pure_black));
                holder.personName.setText("Year");

            } else if (filterModels.get(position).getTitle().equals("Degree")) {

                holder.personName.setBackgroundColor(context.getResources().getColor(R.color.pure_white));
                holder.personName.setTextColor(context.getResources().getColor(R.color.pure_black));
                holder.personName.setText("Degree");

            } else if (filterModels.get(position).getTitle().equals("Course")) {

                holder.personName.setBackgroundColor(context.getResources().getColor(R.color.pure_white));
                holder.personName.setTextColor(context.getResources().getColor(R.color.pure_black));
                holder.personName.setText("Course");

            } else if (filterModels.get(position).getTitle().equals("Company")) {

                holder.personName.setBackgroundColor(context.getResources().getColor(R.color.pure_white));
                holder.personName.setTextColor(context.getResources().getColor(R.color.pure_black));
                holder.personName.setText("Company");

            } else if (filterModels.get(position).getTitle().equals("Role")) {
                holder.personName.setBackgroundColor(context.getResources().getColor(R.color.pure_white));
                holder.personName.setTextColor(context.getResources().getColor(R.color.pure_black));
                holder.personName.setText("Role");
            } else if (filterModels.get(position).getTitle().equals("Industry")) {
                holder.personName.setBackgroundColor(context.getResources().getColor(R.color.pure_white));
                holder.personName.setTextColor(context.getResources().getColor(R.color.pure_black));
                holder.personName.setText("Industry");
            } else if (filterModels.get(position).getTitle().equals("City")) {
                holder.personName.setBackgroundColor(context.getResources().getColor(R.color.pure_white));
                holder.personName.setTextColor(context.getResources().getColor(R.color.pure_black));
                holder.personName.setText("City");
            } else if (filterModels.get(position).getTitle().equals("State")) {
                holder.personName.setBackgroundColor(context.getResources().getColor(R.color.pure_white));
                holder.personName.setTextColor(context.getResources().getColor(R.color.pure_black));
                holder.personName.setText("State");
            } else if (filterModels.get(position).getTitle().equals("Country")) {
                holder.personName.setBackgroundColor(context.getResources().getColor(R.color.pure_white));
                holder.personName.setTextColor(context.getResources().getColor(R.color.pure_black));
                holder.personName.setText("Country");
            } else if (filterModels.get(position).getTitle().equals("Profession")) {
                holder.personName.setBackgroundColor(context.getResources().getColor(R.color.pure_white));
                holder.personName.setText("Profession");
                holder.personName.setTextColor(context.getResources().getColor(R.color.pure_black));
            }
        }

    }

    @Override
    public int getItemCount() {
        // The count comes from filterModels, so the entries gathered by filter do not change how
        // many rows are shown.
        return filterModels.size();
    }

    /**
     * Keeps a single selection by clearing every model's flag before setting one; for example,
     * setItemSelected(2) on four models leaves only index 2 flagged.
     */
    public void setItemSelected(int position) {
        for (MainFilterModel filterModel : filterModels) {
            filterModel.setIsSelected(false);
        }
        // Passing -1 only clears the flags; notifyDataSetChanged is called only when a row is
        // marked, and any other out-of-range index makes get throw.
        if (position != -1) {
            filterModels.get(position).setIsSelected(true);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Holds the title TextView and the row root for one row, and passes taps on the row back to
     * the adapter's listener.
     */
    public class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView personName;
        public View parentView;

        PersonViewHolder(View itemView) {
            super(itemView);
            // The whole row, not just the title text, receives the tap.
            itemView.setOnClickListener(this);
            personName = itemView.findViewById(R.id.txt_item_list_title);
            // Kept so onBindViewHolder can set the selected state on the row root rather than on
            // the title view alone.
            parentView = itemView;
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // Reports the holder's current adapter position, so the listener can pass it
                // straight to setItemSelected to move the highlight.
                mItemClickListener.onItemClick(v, getPosition());
            }
        }

    }

    /**
     * Replaces any earlier listener; passing null turns click reporting off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Callback taking the tapped row view and its position in filterModels.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }

    /**
     * A position-only callback; no method of this adapter calls it.
     */
    public interface ClickItems {
        void onItemClick(int position);
    }

    /**
     * Adds entries from arraylist whose names contain the query, ignoring case, to
     * matches. Existing entries are kept, so calling it twice with "ab" adds each
     * match twice.
     */
    public void filter(String charText) {
        // The query and each name are both lowercased with the default locale, so "AB" matches a
        // name such as "Cabin" because "cabin" contains "ab".
        charText = charText.toLowerCase(Locale.getDefault());
        // Prints the size of matches before this call adds anything to it.
        System.out.println("filtersSize:" + matches.size());

        // An empty query accepts every entry in arraylist.
        if (charText.length() == 0) {
            matches.addAll(arraylist);

        } else {
            for (FilterDefaultMultipleListModel wp : arraylist) {
                // Uses a substring test rather than a prefix test, so a match may fall anywhere in
                // the name.
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    matches.add(wp);
                }
            }
        }
        // Redraws all rows even though the rows come from filterModels and not from matches.
        notifyDataSetChanged();
    }

}
