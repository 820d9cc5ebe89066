/*
 * Shows images in a sticky-header grid, with one header for each entry of dates and, under it, one
 * image for each map in the matching inner list of hashMaps. Each header's dd-MM-yyyy string is
 * turned into milliseconds and passed to getFormattedDate. That method picks a bucket label,
 * stores it in dateVal and sets the header's visibility using firstShown, which is shared across
 * binds. The header text is then read back from dateVal. Image taps go to the HideGallery as
 * (section, position).
 */
package com.ixreren.alumni;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class CountSectionAdapterNew extends StickyHeaderGridAdapter{

    protected Context context = null;

    ArrayList<String> dates = new ArrayList<>();
    ArrayList<ArrayList<HashMap<String,String>>> hashMaps = new ArrayList<>();
    ArrayList<ArrayList<Bitmap>> arrayListStatus = new ArrayList<ArrayList<Bitmap>>();
    Bitmap bitmap;
    HideGallery gallery;

    public CountSectionAdapterNew(Context context, ArrayList<String>dates, ArrayList<ArrayList<HashMap<String,String>>> hashMap
            , ArrayList<ArrayList<Bitmap>>arrayListStatus, HideGallery gallery ) {
        this.context = context;
        this.dates = dates;
        this.hashMaps = hashMap;
        this.gallery = gallery;
        this.arrayListStatus = arrayListStatus;
    }


    /**
     * Receives the section index and the position within that section of a tapped image.
     */
    public interface HideGallery {
        public abstract void clickpos(int section, int position);
    }

    @Override
    public int getSectionCount() {
        System.out.println("valuesssCount:"+dates.size());
        return dates.size();
    }

    @Override
    public int getSectionItemCount(int section) {
        System.out.println("valuesss:"+hashMaps.get(section).size());
        // Throws IndexOutOfBoundsException when hashMaps has fewer inner lists than dates has
        // entries, so the two lists must line up index by index.
        return hashMaps.get(section).size();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_header, parent, false);
        return new MyHeaderViewHolder(view);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        System.out.println("comingValMainItem:hi");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.media_images_view_adapter, parent, false);
        System.out.println("comingValMainItem1:hi");
        return new MyItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewholder, int position) {
        // The cast holds because onCreateHeaderViewHolder only creates MyHeaderViewHolder
        // instances.
        MyHeaderViewHolder vh = (MyHeaderViewHolder) viewholder;
        System.out.println("comingVal:hi");


        String formate = "EEE MMM dd HH:mm:ss z yyyy";
        SimpleDateFormat userformateDate = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat formateDate = new SimpleDateFormat(formate);
        Date mDate = null;
        long timeInMilliseconds = 0;

        try {
            // The string is parsed, formatted into the long pattern and parsed again, which gives
            // local midnight of that day in milliseconds. For example, "05-03-2024" becomes 5
            // March 2024 00:00 in the default time zone.
            String date = formateDate.format(userformateDate.parse(dates.get(position).toString()));
            mDate = formateDate.parse(date);
            timeInMilliseconds = mDate.getTime();
            System.out.println("Date in milli :: " + date);

        } catch (ParseException e) {
            // On a parse failure, timeInMilliseconds stays 0, the 1970 epoch. That is older than a
            // week, so the header falls into Last Month.
            e.printStackTrace();
        }

        // Only the side effects are used here, namely dateVal and the header's visibility; the
        // returned text is dropped.
        getFormattedDate(this.context,timeInMilliseconds,vh.titleTextView);


        // dateVal is a shared field, so this line must come after the call above. Otherwise it
        // would show the label left by the previously bound header.
        vh.titleTextView.setText(dateVal);
    }

    /**
     * These fields keep state across header binds. A label is recorded in firstShown, with the date
     * of the header that first showed it, on the first bind that uses it and is never removed.
     */
    String dateVal = "",dateVal1 ="";
    HashMap<String, Long> firstShown = new HashMap<>();

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewholder, final int section, final int position) {

        System.out.println("comingValMain:hi");
        MyItemViewHolder vh = (MyItemViewHolder) viewholder;

        Bitmap bitmap = BitmapFactory.decodeFile(hashMaps.get(section).get(position).get("image").toString());

        vh.galleryImage.setImageBitmap(bitmap);

        // The listener captures this bind's section and position and is replaced the next time the
        // holder is bound.
        vh.galleryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                gallery.clickpos(section, position);
            }
        });
    }

    public static class MyHeaderViewHolder extends HeaderViewHolder {

        TextView titleTextView;

        public MyHeaderViewHolder(View view) {
            super(view);
            titleTextView = (TextView) view.findViewById(R.id.label);
        }
    }

    public static class MyItemViewHolder extends ItemViewHolder {

        public ImageView msgIcon, galleryImage;
        public TextView title, desc, price;
        public TextView dateView, dateViewTop,distance;

        RelativeLayout relativeTrips;

        public MyItemViewHolder(View view) {
            super(view);
            // Only galleryImage is looked up in the layout; the other view fields stay null.
            galleryImage = (ImageView) view.findViewById(R.id.galleryImage);



        }
    }


    /**
     * smsTimeInMilis is sorted into RECENT (today or yesterday), LAST WEEK (the last seven days) or
     * Last Month, and the label is left in dateVal. The header is hidden when its label was already
     * recorded by an earlier bind of another date, so a bucket shows the header that was bound
     * first, also when it is bound again.
     */
    public String getFormattedDate(Context context, long smsTimeInMilis, TextView titleTextView){
        Calendar smsTime = Calendar.getInstance();
        smsTime.setTimeInMillis(smsTimeInMilis);

        Calendar now = Calendar.getInstance();
        // Both reference points are clones, so now stays unchanged and weekAgo keeps the current
        // time of day. For example, at 10 March 15:00, weekAgo is 3 March 15:00. A header for 3
        // March (midnight) is then not after it and falls to Last Month, while 4 March is LAST
        // WEEK.
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DATE, -1);
        Calendar weekAgo = (Calendar) now.clone();
        weekAgo.add(Calendar.DATE, -7);

        final String timeFormatString = "h:mm aa";
        final String dateTimeFormatString = "EEEE, MMMM d, h:mm aa";
        // Matching on year and day of year also works across a year boundary. On 1 January, 31
        // December of the previous year matches the yesterday branch.
        if (now.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == smsTime.get(Calendar.DAY_OF_YEAR)) {
            dateVal = "RECENT";
            dateVal1 ="RECENT";
            // The stored Long is unboxed to compare with the long argument. The header shows if
            // the bucket is new, or if this is the same date that first claimed it, so rebinding
            // that header keeps it visible.
            if(!firstShown.containsKey("RECENT") || firstShown.get("RECENT") == smsTimeInMilis)
            {
                firstShown.put("RECENT", smsTimeInMilis);
                titleTextView.setVisibility(View.VISIBLE);
            }else {
                titleTextView.setVisibility(View.GONE);
            }
            return "Today " + DateFormat.format(timeFormatString, smsTime);
        } else if (yesterday.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == smsTime.get(Calendar.DAY_OF_YEAR)){
            dateVal = "RECENT";
            // Yesterday uses the same RECENT key as today, so only one of the two dates gets a
            // visible header: whichever is bound first.
            dateVal1 ="RECENT1";
            if(!firstShown.containsKey("RECENT") || firstShown.get("RECENT") == smsTimeInMilis)
            {
                firstShown.put("RECENT", smsTimeInMilis);
                titleTextView.setVisibility(View.VISIBLE);
            }else {
                titleTextView.setVisibility(View.GONE);
            }
            return "Yesterday " + DateFormat.format(timeFormatString, smsTime);
        } else if (smsTime.after(weekAgo)) {
            dateVal = "LAST WEEK";
            dateVal1 ="LAST WEEK";
            if(!firstShown.containsKey("LAST WEEK") || firstShown.get("LAST WEEK") == smsTimeInMilis)
            {
                firstShown.put("LAST WEEK", smsTimeInMilis);
                titleTextView.setVisibility(View.VISIBLE);
            }else {
                titleTextView.setVisibility(View.GONE);
            }
            return DateFormat.format(dateTimeFormatString, smsTime).toString();
        }

        dateVal = "Last Month";
        dateVal1 ="Last Month";
        if(!firstShown.containsKey("Last Month") || firstShown.get("Last Month") == smsTimeInMilis)
        {
            firstShown.put("Last Month", smsTimeInMilis);
            titleTextView.setVisibility(View.VISIBLE);
        }else {
            titleTextView.setVisibility(View.GONE);
        }

        // This runs after the check above, so a Last Month header is always visible, whatever
        // firstShown holds.
        titleTextView.setVisibility(View.VISIBLE);
        return DateFormat.format("MMMM dd yyyy, h:mm aa", smsTime).toString();
    }

}
