/*
 * Fills a RecyclerView with need search results, one need_list row per AlumniNeedSetters item, and
 * highlights the keyword in SearchNeeds.keyword in the title, the poster name and the content.
 * onCreateViewHolder builds rows through AlumniNeedsRecyclerItems.newInstance. onBindViewHolder
 * binds text, the profile picture and the strike-through, then attaches click listeners. Each
 * listener writes ids to the "app" shared preferences and starts another screen: LikedUsers for
 * followers or viewers, ProfilePage for the poster, ViewNeedsAndReplies for the whole row, or a
 * share chooser for the need's share text.
 */
package com.ixreren.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.Emojione;
import com.ixreren.alumni.LikedUsers;
import com.ixreren.alumni.ProfilePage;
import com.ixreren.alumni.R;
import com.ixreren.alumni.SearchNeeds;
import com.ixreren.alumni.ViewNeedsAndReplies;
import com.ixreren.helpers.AlumniNeedSetters;
import com.ixreren.helpers.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlumniSearchNeedsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any Context; it opens preferences, loads pictures, shows toasts and starts every screen the
     * listeners open.
     */
    private Context activity;
    /**
     * Raw list read as AlumniNeedSetters; its size is the item count.
     */
    private ArrayList data;
    public Resources res;
    /**
     * Shared between binding and the follower and view listeners, which overwrite it with their
     * own row's item when tapped.
     */
    AlumniNeedSetters tempValues = null;
    ArrayList<Bitmap> imgbt = new ArrayList<Bitmap>();
    int i = 0, pos;
    String id = "";
    boolean flag = false;
    /**
     * type goes into preferences and extras when a row is opened. keyword is stored here, while
     * highlighting reads SearchNeeds.keyword.
     */
    String type = "",keyword="";
    /**
     * The "app" preferences, opened once in the constructor and shared by all listeners.
     */
    SharedPreferences sharePref;

    public AlumniSearchNeedsAdapter(Context activity, ArrayList data, Resources res , String type, String keyword) {
        this.activity = activity;
        this.data = data;
        this.res = res;
        this.type = type;
        this.keyword = keyword;

        sharePref = this.activity.getSharedPreferences("app",
                Context.MODE_PRIVATE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated against the parent but not attached, as RecyclerView requires; the holder's
        // fields come from the need_list ids.
        return AlumniNeedsRecyclerItems.newInstance(LayoutInflater.from(parent.getContext()).inflate(R.layout.need_list, parent, false));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {

        final  AlumniNeedsRecyclerItems holder = (AlumniNeedsRecyclerItems) holder1;




        // getItemCount equals data.size(), so binding only happens for existing positions and this
        // check always passes here.
        if (data.size() > 0) {

            tempValues = null;
            tempValues = (AlumniNeedSetters) data.get(position);
            holder.need_view.setText(tempValues.getNeed_view().replaceAll("\\s+", " "));
            holder.need_follow.setText(tempValues.getNeed_follow().replaceAll("\\s+", " "));
            holder.need_dat.setText(tempValues.getNeed_dat().replaceAll("\\s+", " "));
            holder.need_rep.setText(tempValues.getNeed_rep().replaceAll("\\s+", " "));
            holder.need_cou.setText(tempValues.getNeed_cour().replaceAll("\\s+", " "));
            holder.collegeName.setText(tempValues.getCollegeName().replaceAll("\\s+", " "));
            // The need's category, not a separate title field, is what the title view shows.
            String needyTitle = tempValues.getNeed_cat().replaceAll("\\s+", " ");
            String Content = tempValues.getNeed_cont().replaceAll("\\s+", " ");
            // Content of 195 characters or more is shown cut to 3 lines. Shorter content is shown
            // whole.
            if(Content.length()>=195) {
                holder.need_cont.setMaxLines(3);
                holder.need_cont.setVisibility(View.VISIBLE);

            }
            else
            {
                holder.need_cont.setVisibility(View.VISIBLE);
            }
            System.out.println("titlePre:" + needyTitle);

            // Highlight the search keyword (matched literally, case-insensitive)
            String keywordRegex = "(?i)(" + Pattern.quote(String.valueOf(SearchNeeds.keyword)) + ")";
            // quoteReplacement escapes $ and backslash so the keyword is inserted literally. A
            // match is replaced by the keyword as typed: with keyword "java", the title "Learn
            // JAVA" becomes Learn <b><font color='#eeab14'>java</font></b>, which Html.fromHtml
            // shows as a bold coloured word.
            String keywordHtml = Matcher.quoteReplacement("<b><font color='#eeab14'>" + SearchNeeds.keyword + "</font></b>");

            String title = needyTitle.replaceAll(keywordRegex, keywordHtml);
            System.out.println("title:" + title);
            holder.need_tit.setText(Html.fromHtml(title));
            // The poster name gets the same whitespace collapse and highlight.
            String needName = tempValues.getNeed_uname().replaceAll("\\s+", " ").replaceAll(keywordRegex, keywordHtml);
            holder.need_uname.setText(Html.fromHtml(needName));
            String postContent = "";
            postContent = tempValues.getNeed_cont().replaceAll("\\s+", " ");
            System.out.println("postContent:" + postContent);
            // Empty content leaves the view's text as it was.
            if (!postContent.equals("")) {
                // Every ": " becomes ":" before Emojione turns shortnames into emoji; for example,
                // "a: b" becomes "a:b". The keyword highlight is applied after this conversion.
                String emojiRemovedSpace = postContent.replaceAll(": ", ":");
                String unicodeContent = Emojione.shortnameToUnicode(emojiRemovedSpace, true);
                System.out.println("ssss:" + unicodeContent);
                String searchtxt = unicodeContent.replaceAll(keywordRegex, keywordHtml);
                holder.need_cont.setText(Html.fromHtml(searchtxt));
            }


            // The literal "Empty" means no picture: Picasso is skipped and the layout's placeholder
            // is shown, so a recycled view drops the previous row's picture.
            if (!tempValues.getNeed_pic().equals("Empty")) {
                try {
                    // The picture passes through CircleTransform. Any exception thrown while
                    // starting the load is ignored.
                    Picasso.with(activity).load(tempValues.getNeed_pic()).transform(new CircleTransform()).into(holder.need_pic);
                } catch (Exception e) {
                }
            } else {
                holder.need_pic.setImageResource(R.mipmap.check_profile);
            }

            if(type.equals("com"))
            {
                holder.need_cont.setPaintFlags(holder.need_cont.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // A need_com of "1" sets the strike-through bit on the content. Any other value masks
            // the bit out, so a recycled view does not keep the strike from an earlier row.
            if(tempValues.getNeed_com().equals("1"))
            {
                holder.need_cont.setPaintFlags(holder.need_cont.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            }
            else
            {
                holder.need_cont.setPaintFlags(holder.need_cont.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
            }

            // A new listener per bind carries this row's position.
            holder.itemView.setOnClickListener(new OnItemClickListener(position));


        }
        // Tapping the follower area opens LikedUsers, unless the shown follower count is exactly
        // "0", in which case a toast appears instead.
        holder.centerLayout1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(holder.need_follow.getText().toString().equals("0"))
                {
                    Toast.makeText(activity,"No one following this need",Toast.LENGTH_SHORT).show();
                }
                else {
                    tempValues = (AlumniNeedSetters) data.get(position);
                    SharedPreferences.Editor editor = sharePref.edit();
                    // The same editor is committed twice, first after likeId and then after
                    // likeType. Both commits are synchronous, so both keys are stored before
                    // LikedUsers starts.
                    editor.putString("likeId", tempValues.getNeed_id().toString());
                    editor.commit();

                    editor.putString("likeType", "activeNeeds");
                    editor.commit();

                    Intent intent = new Intent(activity, LikedUsers.class);
                    activity.startActivity(intent);

                }

            }
        });
        // Same flow for the view count, with likeType "activeViews"; a shown count of "0" gives
        // the toast instead.
        holder.leftLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.need_view.getText().toString().equals("0"))
                {
                    Toast.makeText(activity,"No one following this need",Toast.LENGTH_SHORT).show();

                }
                else {
                    tempValues = (AlumniNeedSetters) data.get(position);
                    SharedPreferences.Editor editor = sharePref.edit();
                    editor.putString("likeId", tempValues.getNeed_id().toString());
                    editor.commit();

                    editor.putString("likeType", "activeViews");
                    editor.commit();

                    Intent intent = new Intent(activity, LikedUsers.class);
                    activity.startActivity(intent);

                }

            }
        });

        // Tapping the title or the picture stores the poster's user id as alumid and passes it as
        // the id extra to ProfilePage.
        holder.need_tit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlumniNeedSetters tempValues = (AlumniNeedSetters) data
                        .get(position);
                SharedPreferences.Editor editor = sharePref.edit();
                editor.putString("alumid",tempValues.getN_user_id());
                editor.commit();
                Intent me = new Intent(activity,ProfilePage.class);
                me.putExtra("id",tempValues.getN_user_id());
                activity.startActivity(me);
            }
        });
        holder.need_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlumniNeedSetters tempValues = (AlumniNeedSetters) data
                        .get(position);

                SharedPreferences.Editor editor = sharePref.edit();
                editor.putString("alumid",tempValues.getN_user_id());
                editor.commit();
                Intent me = new Intent(activity,ProfilePage.class);
                me.putExtra("id",tempValues.getN_user_id());
                activity.startActivity(me);
            }
        });
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlumniNeedSetters tempValues = (AlumniNeedSetters) data
                        .get(position);

                // The share text is sent with whitespace collapsed, with the application_heading
                // string as subject; the same text also serves as the chooser's title.
                String shareContent = tempValues.getNeed_share();

                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        activity.getResources().getString(R.string.application_heading));
                String shareBody = "";
                shareBody = shareContent.replaceAll("\\s+"," ");

                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        shareBody);
                activity.startActivity(Intent.createChooser(sharingIntent,
                        shareContent.replaceAll("\\s+"," ")));




            }
        });




    }



    @Override
    public int getItemCount() {
        // Empty data gives no rows, so there is no placeholder row here.
        return data.size();
    }


    /**
     * Opens ViewNeedsAndReplies for the need at the position given at bind time.
     */
    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View arg0) {

            AlumniNeedSetters temp = (AlumniNeedSetters) data.get(mPosition);

            // Nid, Ntype and NuserId are each committed synchronously, so all three are stored
            // before ViewNeedsAndReplies starts.
            SharedPreferences.Editor editor = sharePref.edit();
            editor.putString("Nid", temp.getNeed_id());
            editor.commit();

            editor.putString("Ntype", type);
            editor.commit();

            editor.putString("NuserId", temp.getN_user_id());
            editor.commit();

            Intent me = new Intent(activity, ViewNeedsAndReplies.class);
            me.putExtra("id", temp.getNeed_id());
            me.putExtra("type", type);
            activity.startActivity(me);
        }
    }

    /**
     * mode takes one of NONE, DRAG or ZOOM and starts at NONE; oldDist starts at 1.
     */
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    float oldDist = 1f;
    int mode = NONE;

}
