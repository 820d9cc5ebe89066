/*
 * Binds a list of AlumniNeedSetters records into need_list rows for a RecyclerView, creating
 * holders through AlumniNeedsRecyclerItems.newInstance. Each bind collapses whitespace in the
 * record's text, turns emoji shortnames in the content into Unicode with Emojione, loads the
 * picture with Picasso and sets or clears strike-through on the content. Click handlers read the
 * record from data again, by the position captured at bind time. They write ids into the shared
 * "app" preferences before starting LikedUsers, ProfilePage or ViewNeedsAndReplies; the last two
 * also get the ids as Intent extras. The share handler writes nothing and opens a chooser instead.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.Emojione;
import com.ixreren.alumni.LikedUsers;
import com.ixreren.alumni.ProfilePage;
import com.ixreren.alumni.R;
import com.ixreren.alumni.ViewNeedsAndReplies;
import com.ixreren.helpers.AlumniNeedSetters;
import com.ixreren.helpers.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * data is an untyped list, and each element is cast to AlumniNeedSetters when it is bound or
 * clicked, so an element of any other type fails with a ClassCastException at that point.
 */
public class AlumniActiveNeedsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context activity;
    private ArrayList data;
    public Resources res;
    /**
     * tempValues is shared by all rows: each bind reassigns it, and so do the follow and view
     * click handlers, so it holds whichever record was touched last, not the record of a
     * particular row.
     */
    AlumniNeedSetters tempValues = null;
    int i = 0, pos;
    ArrayList<Bitmap> imgbt = new ArrayList<>();
    SharedPreferences sharePref;
    String id = "";
    boolean flag = false;
    String type = "";
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    float oldDist = 1f;
    int mode = 0;
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;

    /**
     * The list is kept by reference, not copied. type is forwarded to ViewNeedsAndReplies and is
     * compared with "com" during binding.
     */
    public AlumniActiveNeedsAdapter(Context context, ArrayList list, Resources resources, String type) {
        activity = context;
        data = list;
        res = resources;
        this.type = type;
        // The screens started from this adapter read the ids written to this "app" preferences
        // file.
        sharePref = this.activity.getSharedPreferences("app", Context.MODE_PRIVATE);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row RecyclerView layout
        // params, while leaving the RecyclerView to add the view itself.
        return AlumniNeedsRecyclerItems.newInstance(LayoutInflater.from(parent.getContext()).inflate(R.layout.need_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        AlumniNeedsRecyclerItems holder = (AlumniNeedsRecyclerItems) holder1;
        tempValues = null;
        tempValues = (AlumniNeedSetters) data.get(position);
        // "\\s+" matches any run of whitespace, including newlines, so "Need\n\n  help" is shown
        // as "Need help"; a getter that returns null throws NullPointerException here.
        holder.need_tit.setText(tempValues.getNeed_cat().replaceAll("\\s+", " "));
        holder.need_view.setText(tempValues.getNeed_view().replaceAll("\\s+", " "));
        holder.need_follow.setText(tempValues.getNeed_follow().replaceAll("\\s+", " "));
        holder.need_dat.setText(tempValues.getNeed_dat().replaceAll("\\s+", " "));
        holder.need_rep.setText(tempValues.getNeed_rep().replaceAll("\\s+", " "));
        holder.need_uname.setText(tempValues.getNeed_uname().replaceAll("\\s+", " "));
        holder.need_cou.setText(tempValues.getNeed_cour().replaceAll("\\s+", " "));
        holder.collegeName.setText(tempValues.getCollegeName().replaceAll("\\s+", " "));
        String emojiToBeConverted = tempValues.getNeed_cont().replaceAll("\\s+", " ");
        // Removes the space after every colon, so ": smile:" becomes ":smile:" and "Note: done"
        // becomes "Note:done", before shortnames are converted.
        String emojiRemovedSpace = emojiToBeConverted.replaceAll(": ", ":");
        String unicodeSatus = Emojione.shortnameToUnicode(emojiRemovedSpace, true);
        holder.need_cont.setText(unicodeSatus);
        // "Empty" marks a need with no picture; the layout's placeholder is then shown, so a
        // recycled row drops the image of its previous need.
        if (!tempValues.getNeed_pic().equals("Empty")) {
            // Any exception from Picasso is swallowed, so the rest of the row still binds.
            try {
                Picasso.with(activity).load(tempValues.getNeed_pic()).transform(new CircleTransform()).into(holder.need_pic);
            } catch (Exception e) {
            }
        } else {
            holder.need_pic.setImageResource(R.mipmap.check_profile);
        }
        if (type.equals("com")) {
            holder.need_cont.setPaintFlags(holder.need_cont.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Paint flags stay on a recycled TextView, so the else branch must clear strike-through
        // for a need whose completion value is not "1". The bitwise OR and AND-NOT change only
        // that one flag.
        if (tempValues.getNeed_com().equals("1")) {
            holder.need_cont.setPaintFlags(holder.need_cont.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.need_cont.setPaintFlags(holder.need_cont.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // A new listener is made on each bind and captures the index at that moment, so a click
        // uses that index into data until the row is bound again.
        holder.itemView.setOnClickListener(new OnItemClickListener(position));
        holder.centerLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decision uses the displayed follow count text, so only the exact text "0"
                // shows the toast.
                if (holder.need_follow.getText().toString().equals("0")) {
                    Toast.makeText(activity, "No one following this need", Toast.LENGTH_SHORT).show();
                } else {
                    tempValues = (AlumniNeedSetters) data.get(position);
                    // Each put is committed synchronously before startActivity, so LikedUsers can
                    // read both likeId and likeType; the value "activeNeeds" here and
                    // "activeViews" below tell it which list to show.
                    SharedPreferences.Editor edit = sharePref.edit();
                    edit.putString("likeId", tempValues.getNeed_id().toString());
                    edit.commit();
                    edit.putString("likeType", "activeNeeds");
                    edit.commit();
                    Intent i = new Intent(activity, LikedUsers.class);
                    activity.startActivity(i);
                }
            }
        });
        holder.leftLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.need_view.getText().toString().equals("0")) {
                    Toast.makeText(activity, "No one following this need", Toast.LENGTH_SHORT).show();
                } else {
                    tempValues = (AlumniNeedSetters) data.get(position);
                    SharedPreferences.Editor edit = sharePref.edit();
                    edit.putString("likeId", tempValues.getNeed_id().toString());
                    edit.commit();
                    edit.putString("likeType", "activeViews");
                    edit.commit();
                    Intent i = new Intent(activity, LikedUsers.class);
                    activity.startActivity(i);
                }
            }
        });
        holder.need_tit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title and the picture run the same action: the poster's user id is stored as
                // "alumid" and is also passed as the "id" extra to ProfilePage.
                AlumniNeedSetters reference = (AlumniNeedSetters) data.get(position);
                SharedPreferences.Editor edit = sharePref.edit();
                edit.putString("alumid", reference.getN_user_id());
                edit.commit();
                Intent i = new Intent(activity, ProfilePage.class);
                i.putExtra("id", reference.getN_user_id());
                activity.startActivity(i);
            }
        });
        holder.need_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlumniNeedSetters reference = (AlumniNeedSetters) data.get(position);
                SharedPreferences.Editor edit = sharePref.edit();
                edit.putString("alumid", reference.getN_user_id());
                edit.commit();
                Intent i = new Intent(activity, ProfilePage.class);
                i.putExtra("id", reference.getN_user_id());
                activity.startActivity(i);
            }
        });
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whitespace-collapsed share text is used both as EXTRA_TEXT and as the
                // chooser title, and the subject comes from the application_heading string.
                AlumniNeedSetters reference = (AlumniNeedSetters) data.get(position);
                String need_share = reference.getNeed_share();
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.application_heading));
                share.putExtra(Intent.EXTRA_TEXT, need_share.replaceAll("\\s+", " "));
                activity.startActivity(Intent.createChooser(share, need_share.replaceAll("\\s+", " ")));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike a placeholder-row adapter, an empty list gives zero rows here.
        return data.size();
    }

    /**
     * Opens a need's detail screen: it stores Nid, Ntype and NuserId in preferences, committing
     * after each put, and also passes the need id and type as "id" and "type" extras.
     */
    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View arg0) {
            AlumniNeedSetters reference = (AlumniNeedSetters) data.get(mPosition);
            SharedPreferences.Editor edit = sharePref.edit();
            edit.putString("Nid", reference.getNeed_id());
            edit.commit();
            edit.putString("Ntype", type);
            edit.commit();
            edit.putString("NuserId", reference.getN_user_id());
            edit.commit();
            Intent i = new Intent(activity, ViewNeedsAndReplies.class);
            i.putExtra("id", reference.getNeed_id());
            i.putExtra("type", type);
            activity.startActivity(i);
        }
    }
}
