/*
 * Binds the filter options of one category to rows showing a name and a checkbox, and reports
 * checkbox changes to an onItemclick callback along with the category type fixed at construction.
 * A tick or untick first stores the new state on the row's model, then calls onItemClick or
 * removeItemClick with that row's token. The displayed list is the caller's own list object, which
 * filter() clears and refills in place from a copy taken in the constructor, so the caller sees
 * the filtered contents too. Taps on the row itself go to a separate OnItemClickListener, and
 * setItemSelected flips one model's checked flag and redraws every row.
 */
package com.ixreren.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.ListChipsAdapter;
import com.ixreren.alumni.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FilterValRecyclerAdapter extends RecyclerView.Adapter<FilterValRecyclerAdapter.ValueViewHolder> {
    private final FragmentActivity context;
    private final List<FilterDefaultMultipleListModel> filterModels;
    private final int resource;
    /**
     * Category constant compared against the MainFilterModel values in the click handler and
     * passed back with every callback.
     */
    private final int type;
    OnItemClickListener mItemClickListener;
    private int lastFocussedPosition = -1;
    private Handler handler = new Handler();
    private ArrayList<FilterDefaultMultipleListModel> sizeMultipleListModels1 =
            new ArrayList<FilterDefaultMultipleListModel>();
    ArrayList<String> tokenArray = new ArrayList<String>();
    ListChipsAdapter chipadapter;
    int checkedState = 0;
    ArrayList<String> arrayListPref = new ArrayList<String>();
    ArrayList<String> chipsArray = new ArrayList<String>();
    SharedPreferences sharePref;
    onItemclick items;

    private SparseBooleanArray selectedItems;

    /**
     * Full row set captured at construction and read by filter(); because it is a separate list,
     * later additions to the caller's list do not reach it.
     */
    private ArrayList<FilterDefaultMultipleListModel> arraylist;

    public FilterValRecyclerAdapter(FragmentActivity context, int resource,
                                    List<FilterDefaultMultipleListModel> filterModels, int currentType, onItemclick items) {
        selectedItems = new SparseBooleanArray();
        this.context = context;
        this.filterModels = filterModels;
        this.resource = resource;
        this.type = currentType;
        this.arraylist = new ArrayList<FilterDefaultMultipleListModel>();
        // The copy is needed because filter() clears filterModels; without it, the first search
        // would empty the very source it searches.
        this.arraylist.addAll(filterModels);
        this.items = items;
        sharePref = context.getSharedPreferences("app", Context.MODE_PRIVATE);


    }

    @Override
    public ValueViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates the layout resource given to the constructor without attaching it, since
        // RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(context).inflate(resource, viewGroup, false);
        ValueViewHolder vh = new ValueViewHolder(view, this.type);
        return vh;
    }


    public void onBindViewHolder(final ValueViewHolder valueViewHolder, final int position) {
        valueViewHolder.subCategoryName.setText(filterModels.get(position).getName());
        // getCheckedValue() must not be null for any row. The same call is used again below.
        System.out.println("checkedValues:" + filterModels.get(position).getCheckedValue().toString());
        // A new listener is installed on each bind and replaces the previous one, so it always
        // uses the position from the latest bind rather than reading the holder's current
        // position.
        valueViewHolder.cbSelected.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                CheckBox cb = (CheckBox) v;
                // The tag is set below on every bind, so it is the same model object as
                // filterModels.get(position).
                FilterDefaultMultipleListModel contact = (FilterDefaultMultipleListModel) cb.getTag();

                contact.setIsSelected(cb.isChecked());
                filterModels.get(position).setIsSelected(cb.isChecked());
                // The model flag is set before any callback, so the callback only announces the
                // change; a type equal to none of the listed constants stores the flag and calls
                // nothing.
                if (cb.isChecked()) {


                    // Every category makes the same callback with the row's token.
                    if (type == MainFilterModel.COLLEGE) {


                        System.out.println("typeValues:" + filterModels.get(position).getToken().toString());

                        items.onItemClick(type, filterModels.get(position).getToken().toString(), cb);


                    } else if (type == MainFilterModel.YEAR) {

                        System.out.println("typeValues:" + filterModels.get(position).getToken().toString());
                        items.onItemClick(type, filterModels.get(position).getToken().toString(), cb);


                    } else if (type == MainFilterModel.COURSE) {

                        System.out.println("typeValues:" + filterModels.get(position).getToken().toString());
                        items.onItemClick(type, filterModels.get(position).getToken().toString(), cb);


                    } else if (type == MainFilterModel.DEGREE) {
                        System.out.println("typeValues:" + filterModels.get(position).getToken().toString());
                        items.onItemClick(type, filterModels.get(position).getToken().toString(), cb);


                    } else if (type == MainFilterModel.COMPANY) {

                        System.out.println("cbTagValue:" + cb.getTag());
                        System.out.println("typeValues:" + filterModels.get(position).getToken().toString());
                        items.onItemClick(type, filterModels.get(position).getToken().toString(), cb);

                    } else if (type == MainFilterModel.ROLE) {

                        System.out.println("typeValues:" + filterModels.get(position).getToken().toString());
                        items.onItemClick(type, filterModels.get(position).getToken().toString(), cb);


                    } else if (type == MainFilterModel.INDUSTRY) {

                        System.out.println("typeValues:" + filterModels.get(position).getToken().toString());
                        items.onItemClick(type, filterModels.get(position).getToken().toString(), cb);


                    } else if (type == MainFilterModel.CITY) {

                        System.out.println("typeValues:" + filterModels.get(position).getToken().toString());
                        items.onItemClick(type, filterModels.get(position).getToken().toString(), cb);


                    } else if (type == MainFilterModel.STATE) {

                        System.out.println("typeValues:" + filterModels.get(position).getToken().toString());
                        items.onItemClick(type, filterModels.get(position).getToken().toString(), cb);


                    } else if (type == MainFilterModel.COUNTRY) {

                        System.out.println("typeValues:" + filterModels.get(position).getToken().toString());
                        items.onItemClick(type, filterModels.get(position).getToken().toString(), cb);

                    } else if (type == MainFilterModel.PROFESSION) {
                        // This branch differs from the others only in printing no log line before
                        // the callback.
                        items.onItemClick(type, filterModels.get(position).getToken().toString(), cb);


                    }

                } else {
                    // isSelected was set to false just above, so this leaves the box unchecked,
                    // matching the model.
                    valueViewHolder.cbSelected.setChecked(filterModels.get(position).isSelected());
                    if (type == MainFilterModel.COLLEGE) {

                        System.out.println("typeValues:" + filterModels.get(position).getToken().toString());

                        items.removeItemClick(type, filterModels.get(position).getToken().toString(), cb);


                    } else if (type == MainFilterModel.YEAR) {

                        System.out.println("typeValues:" + filterModels.get(position).getToken().toString());
                        items.removeItemClick(type, filterModels.get(position).getToken().toString(), cb);


                    } else if (type == MainFilterModel.COURSE) {

                        System.out.println("typeValues:" + filterModels.get(position).getToken().toString());
                        items.removeItemClick(type, filterModels.get(position).getToken().toString(), cb);


                    } else if (type == MainFilterModel.DEGREE) {
                        System.out.println("typeValues:" + filterModels.get(position).getToken().toString());
                        items.removeItemClick(type, filterModels.get(position).getToken().toString(), cb);


                    } else if (type == MainFilterModel.COMPANY) {
                        System.out.println("cbTagValue:" + cb.getTag());
                        System.out.println("typeValues:" + filterModels.get(position).getToken().toString());
                        items.removeItemClick(type, filterModels.get(position).getToken().toString(), cb);


                    } else if (type == MainFilterModel.ROLE) {

                        System.out.println("typeValues:" + filterModels.get(position).getToken().toString());
                        items.removeItemClick(type, filterModels.get(position).getToken().toString(), cb);


                    } else if (type == MainFilterModel.INDUSTRY) {

                        System.out.println("typeValues:" + filterModels.get(position).getToken().toString());
                        items.removeItemClick(type, filterModels.get(position).getToken().toString(), cb);


                    } else if (type == MainFilterModel.CITY) {
                        System.out.println("typeValues:" + filterModels.get(position).getToken().toString());
                        items.removeItemClick(type, filterModels.get(position).getToken().toString(), cb);


                    } else if (type == MainFilterModel.STATE) {
                        System.out.println("typeValues:" + filterModels.get(position).getToken().toString());
                        items.removeItemClick(type, filterModels.get(position).getToken().toString(), cb);


                    } else if (type == MainFilterModel.COUNTRY) {
                        System.out.println("typeValues:" + filterModels.get(position).getToken().toString());
                        items.removeItemClick(type, filterModels.get(position).getToken().toString(), cb);

                    } else if (type == MainFilterModel.PROFESSION) {
                        items.removeItemClick(type, filterModels.get(position).getToken().toString(), cb);


                    }
                }


            }
        });
        // The tag is set after the listener on every bind, so a recycled holder never keeps the
        // previous row's model.
        valueViewHolder.cbSelected.setTag(filterModels.get(position));

        // A checkedValue of "1" forces the box on whatever isSelected says; any other value lets
        // isSelected decide. Example: if the user unticks a row whose checkedValue is "1",
        // isSelected becomes false and removeItemClick is called, but the click code never touches
        // checkedValue, so the next bind shows the row ticked again. setChecked here does not fire
        // the OnClickListener, so binding makes no callbacks.
        if (filterModels.get(position).getCheckedValue().equals("1")) {
            System.out.println("filterModelVaue:" + filterModels.get(position).toString());
            valueViewHolder.cbSelected.setChecked(true);
        } else {
            valueViewHolder.cbSelected.setChecked(filterModels.get(position).isSelected());
        }

    }


    @Override
    public int getItemCount() {
        return filterModels.size();
    }


    /**
     * Flips the isChecked/setChecked pair, not the isSelected pair the checkbox uses; -1 is
     * ignored as "no position", and other out-of-range values throw from get. notifyDataSetChanged
     * rebinds every row.
     */
    public void setItemSelected(int position) {
        if (position != -1) {
            System.out.println("isCheckValues:" + position);

            filterModels.get(position).setChecked(!filterModels.get(position).isChecked());
            notifyDataSetChanged();
        }
    }

    /**
     * Row-level tap listener that receives the clicked view and its position from
     * ValueViewHolder.onClick.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }


    /**
     * Receives the category type, the row's token string and the checkbox: onItemClick on a tick,
     * removeItemClick on an untick.
     */
    public interface onItemclick {
        void onItemClick(int type, String cbTagValue, CheckBox cb);

        void removeItemClick(int type, String cbTagValue, CheckBox cb);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    /**
     * Caches one row's views and forwards a tap on the whole row to mItemClickListener; type is
     * copied from the adapter when the holder is created.
     */
    public class ValueViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView subCategoryName;
        View colorView;
        RelativeLayout checkedLayout;
        EditText filterText;

        public int type;
        CheckBox cbSelected;

        ValueViewHolder(View view, int type) {
            super(view);
            view.setOnClickListener(this);
            subCategoryName = (TextView) view.findViewById(R.id.txt_item_list_title);
            cbSelected = (CheckBox) view.findViewById(R.id.cbSelected);
            colorView = (View) view.findViewById(R.id.colored_bar);
            checkedLayout = (RelativeLayout) view.findViewById(R.id.selectedBack);
            this.type = type;


        }


        @Override
        public void onClick(View v) {
            // The listener is read at tap time, so one registered after binding still works; with
            // none set, the tap is ignored.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }

        }
    }


    /**
     * Rebuilds the displayed list from the construction-time copy. An empty query restores every
     * row; otherwise only rows whose name contains the query, ignoring case, are kept, in their
     * original order. Example: "Eng" becomes "eng", which keeps "Engineering" and "Mech Eng" and
     * drops "Arts". charText must not be null, and every row needs a non-null name.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        System.out.println("filtersSize:" + filterModels.size());
        filterModels.clear();
        if (charText.length() == 0) {
            filterModels.addAll(arraylist);
        } else {
            for (FilterDefaultMultipleListModel wp : arraylist) {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    filterModels.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
