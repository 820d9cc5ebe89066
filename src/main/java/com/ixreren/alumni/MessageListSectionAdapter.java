/*
 * Drives a sticky-header RecyclerView list (SectioningAdapter) of chat messages grouped by day.
 * Section i is labelled from dates.get(i) and holds the messages in hashMaps.get(i), so the two
 * lists must stay index-aligned. Each header's text comes from getFormattedDate, which writes the
 * shared dateVal field that onBindItemViewHolder's header counterpart reads right after. Every
 * item inflates one layout with two halves: the user's own messages fill the "main" views and
 * everyone else's fill the "main1" views. Taps on an item's progress bar hand uploads and
 * downloads to the caller's DownloadFile, and taps on its image open MediaActivity.
 */
package com.ixreren.alumni;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixreren.helpers.CircleTransform;
import com.ixreren.helpers.Message;
import com.squareup.picasso.Picasso;

import org.zakariya.stickyheaders.SectioningAdapter;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MessageListSectionAdapter extends SectioningAdapter {
    protected Context context = null;
    /**
     * One key per section in "dd-MM-yyyy" form; its size is the section count.
     */
    ArrayList<String> dates = new ArrayList<>();
    /**
     * Messages for each section, at the same index as their key in dates.
     */
    ArrayList<ArrayList<Message>> hashMaps = new ArrayList<>();
    ArrayList<String> arrayListStatus = new ArrayList<>();
    private int SELF = 2;
    ArrayList<String> arrayListKeyId = new ArrayList<>();
    /**
     * Scratch label written by getFormattedDate and read straight after it in
     * onBindHeaderViewHolder, so the two calls must stay paired.
     */
    String dateVal = "";
    int total = 0;
    protected int[] colors = {0xfff44336, 0xff2196F3, 0xff009688, 0xff8bc34a, 0xffff9800};
    /**
     * Avatar URL for the message being bound, reassigned on every item bind.
     */
    String image;
    /**
     * The "app" preferences, read for "userId", "profilePic" and "url" on each bind.
     */
    SharedPreferences sharePref;

    /**
     * Caller-supplied handler that performs image transfers and reports progress.
     */
    DownloadFile fileDownload;


    /**
     * The lists are stored by reference, not copied, so the caller's later edits are seen on the
     * next rebind.
     */
    public MessageListSectionAdapter(Context activity, ArrayList<String> dates, ArrayList<ArrayList<Message>> hashmaps, ArrayList<String> arrayKeyId, DownloadFile fileDownload) {
        this.context = activity;
        this.dates = dates;
        this.hashMaps = hashmaps;
        this.arrayListStatus = arrayListStatus;
        this.fileDownload = fileDownload;
        this.arrayListKeyId = arrayKeyId;

        // Preferences are opened once here; their values are read again on each bind, so changes
        // show on rebind.
        sharePref = context.getSharedPreferences("app", Context.MODE_PRIVATE);

    }


    @Override
    public int getNumberOfSections() {
        // The section count follows dates only, so hashMaps must have an entry for every date.
        return dates.size();
    }


    @Override

    public int getNumberOfItemsInSection(int sectionIndex) {
        int i;

        // A missing or null section list yields 0 items instead of throwing, so a short hashMaps
        // hides those sections' items.
        try {
            i = hashMaps.get(sectionIndex).size();
        } catch (Exception e) {
            i = 0;
            e.printStackTrace();
        }

        return i;

    }

    @Override
    public SectioningAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        // Headers all use msg_header_date, whose title view HeaderViewHolder looks up.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_header_date, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public SectioningAdapter.ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        System.out.println("selfType:" + itemType);
        // Every item uses the same two-half layout whatever itemType is; which half shows is
        // decided by visibility in onBindItemViewHolder.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_msg_right, parent, false);
        return new ItemViewHolder(v);
    }


    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
        HeaderViewHolder hvh = (HeaderViewHolder) viewHolder;
        String dateString = "";
        long milliseconds = 0;

        String time1 = "";
        // Parses the section key; sdfs is the Date.toString-style pattern used to turn it into
        // milliseconds.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat sdfs = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy");

        Date date1;
        try {
            // The key is parsed, printed in the long pattern and parsed back, giving the start of
            // that day in the default time zone as milliseconds.
            date1 = df.parse(dates.get(sectionIndex).toString());

            time1 = sdfs.format(date1);

            // This "dd MMM yyyy" text is the label used for days that are neither today nor
            // yesterday.
            dateString = new SimpleDateFormat("dd MMM yyyy").format(df.parse(dates.get(sectionIndex).toString()));
            Date mDate = sdfs.parse(time1);
            milliseconds = mDate.getTime();

            System.out.println("Date in milli :: " + time1);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only the side effect on dateVal is used; the returned timestamp string is discarded.
        getFormattedDate(context, milliseconds, dates.get(sectionIndex).toString(), dateString);

        hvh.titleTextView.setText(dateVal);
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        // Every section gets a header, including one with no items.
        return true;
    }

    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder, final int sectionIndex, final int itemIndex, int position) {
        final ItemViewHolder holder = (ItemViewHolder) viewHolder;

        // The captured section and item indices are reused by the click listeners below to fetch
        // the message again at click time.
        final Message message = hashMaps.get(sectionIndex).get(itemIndex);
        System.out.println("itemIndexe:" + itemIndex);
        System.out.println("sizeHashmaps:" + hashMaps.size() + ", " + itemIndex + ", " + sectionIndex + ", " + position);

        // Messages whose user id matches the stored "userId" are shown in the main half with the
        // "profilePic" avatar. All others use main1 with the "url" avatar. With no stored id, the
        // "" default matches only messages whose id is empty.
        if (message.getU_id().equals(sharePref.getString("userId", ""))) {
            image = sharePref.getString("profilePic", "");
            holder.main.setVisibility(View.VISIBLE);
            holder.main1.setVisibility(View.GONE);

            String valuesOf = message.getMsg();
            // Removes the space after each colon before emoji conversion; for example "Hi: there"
            // becomes "Hi:there".
            String values = valuesOf.replaceAll(": ", ":");
            System.out.println("valuesOfffgreen:" + values);
            // Emojione turns :shortname: codes in the text into Unicode emoji.
            String messageText = Emojione.shortnameToUnicode(values, true);

            // An empty date shows the time alone. Otherwise the "dd-MM-yyyy" date is rewritten as
            // "dd MMM yyyy" and prefixed. If parsing fails, time2 stays null and the label starts
            // with "null ".
            if (message.getDate().equals("")) {
                holder.lblFrom.setText(message.getTime());
            } else {
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                SimpleDateFormat sdfs = new SimpleDateFormat("dd MMM yyyy");
                String time2 = null;
                try {
                    Date date1 = df.parse(message.getDate());
                    time2 = sdfs.format(date1);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                holder.lblFrom.setText(time2 + " " + message.getTime());
            }


            // With no stored avatar URL, rightImage1 is left as it was.
            if (!image.equals("")) {
                Picasso.with(context).load(image)
                        .transform(new CircleTransform()).into(holder.rightImage1);
            }



            // The user image field holds a local file path. A missing file shows the
            // chat_loader_img placeholder, and an existing one is decoded with BitmapFactory on
            // this thread.
            if (!message.getUserimage().equals("")) {
                File imagesFileSetImage = new File(message.getUserimage());
                System.out.println("imageFilaeValues:" + imagesFileSetImage);
                if (!imagesFileSetImage.exists()) {
                    holder.imagesRight.setImageResource(R.mipmap.chat_loader_img);
                } else {
                    Bitmap myBitmap = BitmapFactory.decodeFile(message.getUserimage());
                    holder.imagesRight.setImageBitmap(myBitmap);
                }
            } else {
                System.out.println("imageFilaeValues0000000:" + message.getUserimage());
            }

            System.out.println("messageValues:" + message.getUserimage() + ", " + message.getImagestatus());

            // An empty image path means a plain text bubble; anything else shows the image bubble,
            // with the text as its caption.
            if (message.getUserimage().equals("")) {

                holder.textRelative.setVisibility(View.VISIBLE);
                holder.imageRelative.setVisibility(View.GONE);
                holder.rela.setVisibility(View.GONE);
                // Collapses each run of whitespace, including newlines, to one space; for example
                // "a \n  b" becomes "a b".
                holder.txtMsg.setText(messageText.replaceAll("\\s+", " "));

            } else {

                holder.imageRelative.setVisibility(View.VISIBLE);
                holder.rela.setVisibility(View.VISIBLE);
                holder.textRelative.setVisibility(View.GONE);


                // The image status picks the transfer control. "1" hides it unless the local file
                // is gone, in which case it offers "Download". "2" offers "Upload". Any other
                // value offers "Download". The progress bar's visibility also decides whether
                // tapping the image opens it.
                if (message.getImagestatus().equals("1")) {
                    holder.pbImageLoading.setVisibility(View.GONE);
                    holder.tvPercent.setVisibility(View.GONE);
                    File uploadImages = new File(message.getUserimage());
                    if (!uploadImages.exists()) {
                        holder.tvPercent.setText("Download");
                        holder.pbImageLoading.setVisibility(View.VISIBLE);
                        holder.tvPercent.setVisibility(View.VISIBLE);
                    }
                } else if (message.getImagestatus().equals("2")) {
                    holder.tvPercent.setText("Upload");
                    holder.pbImageLoading.setVisibility(View.VISIBLE);
                    holder.tvPercent.setVisibility(View.VISIBLE);
                } else {
                    holder.tvPercent.setText("Download");
                    holder.pbImageLoading.setVisibility(View.VISIBLE);
                    holder.tvPercent.setVisibility(View.VISIBLE);
                }

                // An empty caption hides imageText so the image bubble has no blank line.
                if (messageText.equals("")) {
                    holder.imageText.setVisibility(View.GONE);
                } else {
                    holder.imageText.setVisibility(View.VISIBLE);
                    holder.imageText.setText(messageText.replaceAll("\\s+", " "));
                }

            }


            // For link messages, a local file at the image path takes priority. Otherwise the
            // web_image URL, with all whitespace stripped, is loaded by Picasso at 70x70
            // centre-cropped.
            if (message.getHas_link().equals("1")) {
                File pathss = new File(message.getUserimage());
                System.out.println("path:" + pathss);
                if (!pathss.exists()) {
                    System.out.println("path:" + message.getWeb_image().toString().replaceAll("\\s+", ""));

                    if (!message.getWeb_image().equals("")) {
                        Picasso.with(context)
                                .load(message.getWeb_image().toString().replaceAll("\\s+", ""))
                                .resize(70, 70)
                                .centerCrop().into(holder.webImage);
                    } else {
                        holder.webImage.setVisibility(View.GONE);
                    }


                } else {
                    Bitmap myBitmap = BitmapFactory.decodeFile(message.getUserimage());
                    holder.webImage.setImageBitmap(myBitmap);
                }
            }


            // Any exception in this block is printed and the rest is skipped, which can leave the
            // link views half updated.
            try {
                if (message.getHas_link().equals("1")) {
                    // Visibility here is set from web_image alone, whatever the block above did
                    // with the same view.
                    if (message.getWeb_image().equals("")) {
                        holder.webImage.setVisibility(View.GONE);
                    } else {
                        holder.webImage.setVisibility(View.VISIBLE);
                    }
                    // Link messages show the preview layout and its own time label and hide rel3.
                    // The else branch reverses all three.
                    holder.mainLayout.setVisibility(View.VISIBLE);
                    holder.rel3.setVisibility(View.GONE);
                    holder.lblMsgFrom_link.setVisibility(View.VISIBLE);
                    holder.title1.setText(message.getWeb_title().replaceAll("\\s+", " "));
                    holder.description.setText(message.getWeb_desc().replaceAll("\\s+", " "));

                    // Same date rewrite as above: a failed parse leaves time2 null and prints
                    // "null" in both labels.
                    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                    SimpleDateFormat sdfs = new SimpleDateFormat("dd MMM yyyy");
                    String time2 = null;
                    try {
                        Date date1 = df.parse(message.getDate());
                        time2 = sdfs.format(date1);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    holder.lblMsgFrom_link.setText(time2 + " " + message.getTime());
                    // Whitespace is removed from the link entirely, not collapsed to single
                    // spaces.
                    holder.siteNameView.setText(time2 + " " + message.getWeb_link().replaceAll("\\s+", ""));

                    holder.rightImage1.setVisibility(View.VISIBLE);

                }

                else {
                    holder.mainLayout.setVisibility(View.GONE);
                    holder.rel3.setVisibility(View.VISIBLE);
                    holder.lblMsgFrom_link.setVisibility(View.GONE);


                }

            } catch (Exception e) {
                e.printStackTrace();

            }

            // Opens MediaActivity only when no transfer control is showing. It passes the
            // message's image text as "url", its key id as "uniqueId", and "1" as "viewmedia".
            holder.imagesRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.pbImageLoading.getVisibility() != View.VISIBLE) {

                        // The message is fetched again from hashMaps at click time, so edits made
                        // after binding are seen.
                        Message messagePic = hashMaps.get(sectionIndex).get(itemIndex);
                        Intent sendImages = new Intent(context, MediaActivity.class);
                        sendImages.putExtra("url", messagePic.getImageText());
                        sendImages.putExtra("uniqueId", messagePic.getKey_id());
                        sendImages.putExtra("viewmedia", "1");
                        context.startActivity(sendImages);
                    }

                }
            });

            System.out.println("messageIddd:" + message.getId());
            // Tapping the progress bar starts the transfer that matches the status. "2" uploads
            // with timeV, the message text and the path; any other status downloads by id and
            // path. The bar and label are passed so the handler can show progress.
            holder.pbImageLoading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Message messageS = hashMaps.get(sectionIndex).get(itemIndex);
                    System.out.println("idValues1234:" + messageS.getId() + ", " + messageS.getImageText() + ", " + messageS.getPath());
                    if (messageS.getImagestatus().equals("2")) {
                        System.out.println("msggetValues:" + messageS.getTimeV() + ", " + messageS.getId());
                        fileDownload.upload(messageS.getTimeV(), messageS.getMsg(), messageS.getPath(), holder.pbImageLoading, holder.tvPercent);
                    } else {
                        fileDownload.download(messageS.getId(), messageS.getPath(), holder.pbImageLoading, holder.tvPercent);
                    }

                }
            });

        } else {
            // For other users' messages, the avatar comes from the "url" preference. From here the
            // steps mirror the own-message branch, using the "0"-suffixed views in main1.
            image = sharePref.getString("url", "");
            holder.main1.setVisibility(View.VISIBLE);
            holder.main.setVisibility(View.GONE);
            String valuesOf = message.getMsg();
            String values = valuesOf.replaceAll(": ", ":");
            System.out.println("valuesOfffwhite:" + values);
            String messageText = Emojione.shortnameToUnicode(values, true);

            // Same date handling as the own-message branch; a failed parse gives a "null " prefix.
            if (message.getDate().equals("")) {
                holder.lblFrom0.setText(message.getTime());
            } else {
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                SimpleDateFormat sdfs = new SimpleDateFormat("dd MMM yyyy");
                String time2 = null;
                try {
                    Date date1 = df.parse(message.getDate());
                    time2 = sdfs.format(date1);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                holder.lblFrom0.setText(time2 + " " + message.getTime());
            }

            // With no "url" value, rightImage10 is left as it was.
            if (!image.equals("")) {
                Picasso.with(context).load(image)
                        .transform(new CircleTransform()).into(holder.rightImage10);
            }

            // A missing local file shows the placeholder; an existing one is decoded in full.
            if (!message.getUserimage().equals("")) {
                File imagesFileSetImage = new File(message.getUserimage());
                if (!imagesFileSetImage.exists()) {
                    holder.imagesRight0.setImageResource(R.mipmap.chat_loader_img);
                } else {
                    Bitmap myBitmap = BitmapFactory.decodeFile(message.getUserimage());
                    holder.imagesRight0.setImageBitmap(myBitmap);
                }
            }

            System.out.println("messageValues:" + message.getUserimage() + ", " + message.getImagestatus());

            // Text bubble versus image bubble, chosen the same way as in the own-message branch.
            if (message.getUserimage().equals("")) {
                holder.textRelative0.setVisibility(View.VISIBLE);
                holder.imageRelative0.setVisibility(View.GONE);
                holder.rela0.setVisibility(View.GONE);
                holder.txtMsg0.setText(messageText.replaceAll("\\s+", " "));

            } else {

                holder.imageRelative0.setVisibility(View.VISIBLE);
                holder.rela0.setVisibility(View.VISIBLE);
                holder.textRelative0.setVisibility(View.GONE);


                // Same status rules: "1" shows Download only if the file is missing, "2" shows
                // Upload, and anything else shows Download.
                if (message.getImagestatus().equals("1")) {
                    holder.pbImageLoading0.setVisibility(View.GONE);
                    holder.tvPercent0.setVisibility(View.GONE);
                    File uploadImages = new File(message.getUserimage());
                    if (!uploadImages.exists()) {
                        holder.tvPercent0.setText("Download");
                        holder.pbImageLoading0.setVisibility(View.VISIBLE);
                        holder.tvPercent0.setVisibility(View.VISIBLE);
                    }
                } else if (message.getImagestatus().equals("2")) {
                    holder.tvPercent0.setText("Upload");
                    holder.pbImageLoading0.setVisibility(View.VISIBLE);
                    holder.tvPercent0.setVisibility(View.VISIBLE);
                } else {
                    holder.tvPercent0.setText("Download");
                    holder.pbImageLoading0.setVisibility(View.VISIBLE);
                    holder.tvPercent0.setVisibility(View.VISIBLE);
                }

                // Hides the caption when the converted text is empty.
                if (messageText.equals("")) {
                    holder.imageText0.setVisibility(View.GONE);
                } else {
                    holder.imageText0.setVisibility(View.VISIBLE);
                    holder.imageText0.setText(messageText.replaceAll("\\s+", " "));
                }

            }


            // Link preview image: a local file first, otherwise the whitespace-stripped web_image
            // URL at 70x70.
            if (message.getHas_link().equals("1")) {
                File pathss = new File(message.getUserimage());
                System.out.println("path:" + pathss);
                if (!pathss.exists()) {
                    System.out.println("path:" + message.getWeb_image().toString().replaceAll("\\s+", ""));

                    if (!message.getWeb_image().equals("")) {
                        Picasso.with(context)
                                .load(message.getWeb_image().toString().replaceAll("\\s+", ""))
                                .resize(70, 70)
                                .centerCrop().into(holder.webImage0);
                    } else {
                        holder.webImage0.setVisibility(View.GONE);
                    }


                } else {
                    Bitmap myBitmap = BitmapFactory.decodeFile(message.getUserimage());
                    holder.webImage0.setImageBitmap(myBitmap);
                }
            }


            // Exceptions here are printed and the rest of the block is skipped.
            try {
                if (message.getHas_link().equals("1")) {

                    if (message.getWeb_image().equals("")) {
                        holder.webImage0.setVisibility(View.GONE);
                    } else {
                        holder.webImage0.setVisibility(View.VISIBLE);
                    }


                    // Shows the link preview and its time label in place of rel30.
                    holder.mainLayout0.setVisibility(View.VISIBLE);
                    holder.rel30.setVisibility(View.GONE);
                    holder.lblMsgFrom_link0.setVisibility(View.VISIBLE);

                    holder.title10.setText(message.getWeb_title().replaceAll("\\s+", " "));


                    holder.description0.setText(message.getWeb_desc().replaceAll("\\s+", " "));


                    // A failed date parse leaves time2 null, and both labels then start with
                    // "null".
                    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                    SimpleDateFormat sdfs = new SimpleDateFormat("dd MMM yyyy");
                    String time2 = null;
                    try {
                        Date date1 = df.parse(message.getDate());
                        time2 = sdfs.format(date1);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    holder.lblMsgFrom_link0.setText(time2 + " " + message.getTime());
                    holder.siteNameView0.setText(time2 + " " + message.getWeb_link().replaceAll("\\s+", ""));

                    holder.rightImage10.setVisibility(View.VISIBLE);

                }

                else {
                    // Non-link messages hide the preview and show the normal rel30 layout.
                    holder.mainLayout0.setVisibility(View.GONE);
                    holder.rel30.setVisibility(View.VISIBLE);
                    holder.lblMsgFrom_link0.setVisibility(View.GONE);


                }

            } catch (Exception e) {
                e.printStackTrace();

            }

            // Opens the image viewer only while pbImageLoading0 is hidden, fetching the message
            // again from hashMaps at click time.
            holder.imagesRight0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.pbImageLoading0.getVisibility() != View.VISIBLE) {

                        Message messagePic = hashMaps.get(sectionIndex).get(itemIndex);
                        Intent sendImages = new Intent(context, MediaActivity.class);
                        sendImages.putExtra("url", messagePic.getImageText());
                        sendImages.putExtra("uniqueId", messagePic.getKey_id());
                        sendImages.putExtra("viewmedia", "1");
                        context.startActivity(sendImages);
                    }

                }
            });

            System.out.println("messageIddd:" + message.getId());
            // Uploads when the status is "2" and downloads otherwise, reporting progress to the
            // "0"-suffixed bar and label.
            holder.pbImageLoading0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message messageS = hashMaps.get(sectionIndex).get(itemIndex);
                    System.out.println("idValues1234:" + messageS.getId() + ", " + messageS.getImageText() + ", " + messageS.getImagestatus());
                    if (messageS.getImagestatus().equals("2")) {
                        System.out.println("msggetValues01:" + messageS.getTimeV() + ", " + messageS.getId());
                        fileDownload.upload(messageS.getTimeV(), messageS.getMsg(), messageS.getPath(), holder.pbImageLoading0, holder.tvPercent0);
                    } else {
                        fileDownload.download(messageS.getId(), messageS.getPath(), holder.pbImageLoading0, holder.tvPercent0);
                    }

                }
            });

        }

    }


    /**
     * Holds the header's single title view, which onBindHeaderViewHolder fills with dateVal.
     */
    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
        TextView titleTextView;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            titleTextView = (TextView) itemView.findViewById(R.id.title);
        }


    }

    /**
     * The field initialisers run after super(itemView) has stored itemView, so each findViewById
     * lookup works. The views without a suffix belong to the own-message half "main", and the
     * "0"-suffixed ones to the other half "main1".
     */
    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder {
        RelativeLayout main0, main10, relative, relative0;
        /**
         * Own-message half: time label, text, image, transfer controls and link-preview views.
         */
        TextView lblFrom = (TextView) itemView.findViewById(R.id.lblMsgFrom);
        TextView txtMsg = (TextView) itemView.findViewById(R.id.txtMsg);
        RoundedImageView imagesRight = (RoundedImageView) itemView.findViewById(R.id.imagesRight);
        RelativeLayout textRelative = (RelativeLayout) itemView.findViewById(R.id.relative1);
        TextView imageText = (TextView) itemView.findViewById(R.id.imageText);
        RelativeLayout imageRelative = (RelativeLayout) itemView.findViewById(R.id.rel2);
        ImageView rela = (ImageView) itemView.findViewById(R.id.rela);
        ProgressBar imageLoader = (ProgressBar) itemView.findViewById(R.id.imageLoader);
        TextView downloadtext = (TextView) itemView.findViewById(R.id.downloadtext);
        ProgressBar pbImageLoading = (ProgressBar) itemView.findViewById(R.id.pbImageLoading);
        TextView tvPercent = (TextView) itemView.findViewById(R.id.tvPercent);
        ImageView webImage = (ImageView) itemView.findViewById(R.id.webImage);

        TextView title1 = (TextView) itemView.findViewById(R.id.title1);
        TextView siteNameView = (TextView) itemView.findViewById(R.id.siteNameView);
        TextView description = (TextView) itemView.findViewById(R.id.description);
        RelativeLayout mainLayout = (RelativeLayout) itemView.findViewById(R.id.mainLayout);
        RelativeLayout rel3 = (RelativeLayout) itemView.findViewById(R.id.rel3);
        TextView lblMsgFrom_link = (TextView) itemView.findViewById(R.id.lblMsgFrom_link);
        ImageView rightImage1 = (ImageView) itemView.findViewById(R.id.rightImage1);

        TextView dateView = (TextView) itemView.findViewById(R.id.dateView);
        TextView dateViewTop = (TextView) itemView.findViewById(R.id.dateViewTop);
        public LinearLayout ll_listitem;
        public TextView name, posting;
        ImageView userImage;

        /**
         * Container toggled against main1 to pick which half of the row is visible.
         */
        RelativeLayout main = (RelativeLayout) itemView.findViewById(R.id.main);

        /**
         * Other-user half, matching the fields above one for one with a "0" suffix.
         */
        TextView lblFrom0 = (TextView) itemView.findViewById(R.id.lblMsgFrom0);
        TextView txtMsg0 = (TextView) itemView.findViewById(R.id.txtMsg0);
        RoundedImageView imagesRight0 = (RoundedImageView) itemView.findViewById(R.id.imagesRight0);
        RelativeLayout textRelative0 = (RelativeLayout) itemView.findViewById(R.id.relative10);
        TextView imageText0 = (TextView) itemView.findViewById(R.id.imageText0);
        RelativeLayout imageRelative0 = (RelativeLayout) itemView.findViewById(R.id.rel20);
        ImageView rela0 = (ImageView) itemView.findViewById(R.id.rela0);
        ProgressBar imageLoader0 = (ProgressBar) itemView.findViewById(R.id.imageLoader0);
        TextView downloadtext0 = (TextView) itemView.findViewById(R.id.downloadtext0);
        ProgressBar pbImageLoading0 = (ProgressBar) itemView.findViewById(R.id.pbImageLoading0);
        TextView tvPercent0 = (TextView) itemView.findViewById(R.id.tvPercent0);
        ImageView webImage0 = (ImageView) itemView.findViewById(R.id.webImage0);
        TextView title10 = (TextView) itemView.findViewById(R.id.title10);
        TextView siteNameView0 = (TextView) itemView.findViewById(R.id.siteNameView0);
        TextView description0 = (TextView) itemView.findViewById(R.id.description0);
        RelativeLayout rel30 = (RelativeLayout) itemView.findViewById(R.id.rel30);
        TextView lblMsgFrom_link0 = (TextView) itemView.findViewById(R.id.lblMsgFrom_link0);
        ImageView rightImage10 = (ImageView) itemView.findViewById(R.id.rightImage10);
        RelativeLayout mainLayout0 = (RelativeLayout) itemView.findViewById(R.id.mainLayout0);
        RelativeLayout main1 = (RelativeLayout) itemView.findViewById(R.id.main1);
        TextView dateViewTop0;
        TextView dateView0;
        public LinearLayout ll_listitem0;
        public TextView name0;
        ImageView userImage0;


        /**
         * Only the base constructor runs; all lookups happen in the field initialisers.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Implemented by the screen that owns the list. The adapter calls download and upload with the
     * row's bar and label so the implementation can show progress in them.
     */
    public interface DownloadFile {
        /**
         * Called with the message id and local path when a non-upload status bar is tapped.
         */
        void download(String id, String path, ProgressBar progress, TextView percentage);

        void bottomReach(int firstVisibleItem, int visibleItemCount);

        /**
         * Called with the message's timeV, its text and its local path, in that order, when a
         * status-"2" bar is tapped.
         */
        void upload(String timev, String message, String id, ProgressBar progress, TextView percentage);
    }


    // Sets dateVal to the section label ("Today", "Yesterday" or dateStr) and returns a readable timestamp.
    public String getFormattedDate(Context context, long smsTimeInMilis, String dateValues, String dateStr) {
        // The message time is placed in a Calendar in the default time zone, so day comparisons
        // use local days.
        Calendar smsTime = Calendar.getInstance();
        smsTime.setTimeInMillis(smsTimeInMilis);

        Calendar now = Calendar.getInstance();
        // Cloned so moving back one day leaves now unchanged; Calendar.add rolls across the year,
        // so on the year's first day yesterday falls in the previous year.
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DATE, -1);


        // Year and day-of-year must both match; day-of-year alone would confuse the same day in
        // different years.
        if (now.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == smsTime.get(Calendar.DAY_OF_YEAR)) {
            dateVal = "Today";
            // Sets the label to "Today" and returns a string such as "Today 3:05 PM".
            return "Today " + android.text.format.DateFormat.format("h:mm aa", smsTime);
        } else if (yesterday.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == smsTime.get(Calendar.DAY_OF_YEAR)) {
            dateVal = "Yesterday";
            return "Yesterday " + android.text.format.DateFormat.format("h:mm aa", smsTime);

        } else if (now.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR)) {
            dateVal = dateStr;
            return android.text.format.DateFormat.format("EEEE, MMMM d, h:mm aa", smsTime).toString();

        } else {
            dateVal = dateStr;
            return android.text.format.DateFormat.format("MMMM dd yyyy, h:mm aa", smsTime).toString();

        }
    }


}
