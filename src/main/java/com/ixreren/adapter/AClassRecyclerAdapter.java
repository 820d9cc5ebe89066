/*
 * A RecyclerView adapter that shows alumni directory rows, each with swipe-revealed message, call
 * and options buttons. The constructor keeps the caller's list as the live display list and copies
 * it into arraylist as the unfiltered source. filter rebuilds the live list from that copy, then
 * calls notifyDataSetChanged. onBindViewHolder fills each row and wires click handlers; most of
 * them write the chosen alumnus id into the "app" shared preferences before starting a profile,
 * message or call screen. A row whose id equals the stored "userId" is treated as the user's own
 * row, and its call button becomes "My Profile".
 */
package com.ixreren.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.ixreren.alumni.ProfilePage;
import com.ixreren.alumni.ProfilePageNotActive;
import com.ixreren.alumni.R;
import com.ixreren.alumni.SampleMessageInnerList;
import com.ixreren.alumni.AlumMapDir;
import com.ixreren.helpers.DirectoryCatSetters;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AClassRecyclerAdapter extends RecyclerView.Adapter<AlumniClassRecyclerHolder> implements OnClickListener {


    private static LayoutInflater inflater = null;
    public Resources res;
    DirectoryCatSetters tempValues = null;
    ArrayList<Bitmap> imgbt = new ArrayList<>();
    int i = 0;
    /**
     * Holds the most recently opened options dialog. The view and cancel handlers dismiss through
     * this field, so they act on whichever dialog was opened last.
     */
    Dialog dialog;

    SharedPreferences sharePref;
    private Context activity;
    /**
     * Snapshot of the rows taken at construction. filter always rebuilds from it, so rows added to
     * the caller's list later never come back through filtering.
     */
    private ArrayList<DirectoryCatSetters> arraylist;
    private ArrayList data;
    /**
     * The same list object the caller passed in, not a copy. filter clears and refills it, so the
     * caller's list changes too.
     */
    private List<DirectoryCatSetters> worldpopulationlist = null;
    String id = "";
    boolean flag = false;
    String type = "";

    /**
     * REQUEST_CODE is the request code sent with the CALL_PHONE permission request in the call
     * handler.
     */
    int REQUEST_CODE = 1, pos;
    /**
     * Keeps swipe open/closed state keyed by alumnus id, so a recycled holder shows the state of
     * the row it now displays. Open-only-one means opening one row closes any other open row.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();


    /**
     * Needs a non-null context and list. The list is kept by reference as the live data, and its
     * current contents are copied for later filtering.
     */
    public AClassRecyclerAdapter(Context a, List<DirectoryCatSetters> world, Resources resLocal, String st) {
        activity = a;
        worldpopulationlist = world;
        this.arraylist = new ArrayList<DirectoryCatSetters>();
        this.arraylist.addAll(worldpopulationlist);
        res = resLocal;
        type = st;
        sharePref = activity.getSharedPreferences("app", Context.MODE_PRIVATE);
        //Layout inflator to call external xml layout
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewBinderHelper.setOpenOnlyOne(true);


    }


    @Override
    public AlumniClassRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Inflating with a null parent means the layout_* attributes on the layout's root are not
        // applied.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.edit_delete_layout, null);
        AlumniClassRecyclerHolder holder = new AlumniClassRecyclerHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(AlumniClassRecyclerHolder holder, final int position) {

        // Runs of whitespace collapse to one space. An empty position becomes "NA"; anything else
        // is cut to 45 characters, so a 60-character title shows only its first 45. A value of
        // three spaces collapses to " ", which has length 1 and so is shown rather than replaced
        // by "NA".
        String post = worldpopulationlist.get(position).getAl_pos().toString().replaceAll("\\s+", " ");
        if (post.length() == 0) {
            post = "NA";

        } else {

            post = post.substring(0, Math.min(post.length(), 45));
        }

        // Binding by alumnus id ties the swipe state to the item rather than to the reused holder.
        viewBinderHelper.bind(holder.swipe_layout_1, worldpopulationlist.get(position).getAl_cat_id());
        viewBinderHelper.setOpenOnlyOne(true);

        String loc = worldpopulationlist.get(position).getAl_loc().toString().replaceAll("\\s+", " ");
        holder.alumniEduDr.setText(worldpopulationlist.get(position).getAl_deg().toString().replaceAll("\\s+", " "));
        holder.alumniNameDr.setText(worldpopulationlist.get(position).getAl_name().toString().replaceAll("\\s+", " "));
        System.out.println("location:" + loc);
        holder.alumniLocDr.setText(loc.replaceAll("\\s", " "));
        holder.alumniPos.setText(post);

        holder.collegeName.setText(worldpopulationlist.get(position).getCollegeName().replaceAll("\\s+", " "));

        // Reads the call button's label at click time. The label is set further down in this bind,
        // so the handler follows the row's current owner check.
        holder.message.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.call.getText().toString().equals("My Profile")) {
                    SharedPreferences.Editor meditor;
                    meditor = sharePref.edit();
                    meditor.putString("alumid", worldpopulationlist.get(position).getAl_cat_id());
                    meditor.commit();
                    Intent profile = new Intent(activity, ProfilePage.class);
                    profile.putExtra("id", worldpopulationlist.get(position).getAl_cat_id());
                    activity.startActivity(profile);
                } else {
                    // Only verified alumni can be messaged. The id, name and image URL go both
                    // into preferences and into the intent extras, and unverified alumni get a
                    // toast instead.
                    if (worldpopulationlist.get(position).getAl_ver().toString().equals("verified")) {
                        SharedPreferences.Editor meditor;
                        meditor = sharePref.edit();
                        meditor.putString("Msgalumid", worldpopulationlist.get(position).getAl_cat_id());
                        meditor.commit();
                        SharedPreferences.Editor meditor1;
                        meditor1 = sharePref.edit();
                        meditor1.putString("profName", worldpopulationlist.get(position).getAl_name());
                        meditor1.commit();
                        SharedPreferences.Editor meditor2;
                        meditor2 = sharePref.edit();
                        meditor2.putString("url", worldpopulationlist.get(position).getAl_img());
                        meditor2.commit();

                        Intent profile = new Intent(activity, SampleMessageInnerList.class);
                        profile.putExtra("id", worldpopulationlist.get(position).getAl_cat_id());
                        profile.putExtra("url", worldpopulationlist.get(position).getAl_img());
                        profile.putExtra("name", worldpopulationlist.get(position).getAl_name());
                        activity.startActivity(profile);
                    } else {
                        Toast.makeText(activity, "This alumni has not activated the account, hence you can't message", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The logged-in user's id, read with an empty default. It is compared with each row's id
        // to detect the user's own row.
        String user = sharePref.getString("userId", "");
        System.out.println("userdddddd:" + user + ", " + worldpopulationlist.get(position).getAl_cat_id());
        // Both branches set every affected view, so a recycled holder never keeps the other row
        // kind's visibility or label.
        if (user.equals(worldpopulationlist.get(position).getAl_cat_id())) {

            holder.moreLayout.setVisibility(View.GONE);
            holder.messageLayout.setVisibility(View.GONE);
            holder.call.setText("My Profile");
            holder.callImg.setVisibility(View.GONE);
        } else {
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.callImg.setVisibility(View.VISIBLE);
            holder.call.setText("Call");
        }
        System.out.println("call_options:" + worldpopulationlist.get(position).getCall_option());

        // When call_option is "0", the call button shows only on the user's own row, whether or
        // not a mobile number exists; the first two branches give the same result. Any other
        // call_option always shows it, even with an empty number.
        if (worldpopulationlist.get(position).getMobNo().equals("") && worldpopulationlist.get(position).getCall_option().equals("0")) {
            if (user.equals(worldpopulationlist.get(position).getAl_cat_id())) {
                holder.callLayout.setVisibility(View.VISIBLE);

            } else {
                holder.callLayout.setVisibility(View.GONE);
            }
        } else if (worldpopulationlist.get(position).getCall_option().equals("0")) {
            System.out.println("call_options:" + worldpopulationlist.get(position).getCall_option());
            if (user.equals(worldpopulationlist.get(position).getAl_cat_id())) {
                holder.callLayout.setVisibility(View.VISIBLE);

            } else {
                holder.callLayout.setVisibility(View.GONE);
            }
        } else {
            System.out.println("call_options:" + worldpopulationlist.get(position).getCall_option());
            holder.callLayout.setVisibility(View.VISIBLE);
        }

        holder.call.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // On the user's own row, the call button opens their profile instead of dialing.
                if (holder.call.getText().toString().equals("My Profile")) {
                    SharedPreferences.Editor meditor;
                    meditor = sharePref.edit();
                    meditor.putString("alumid", worldpopulationlist.get(position).getAl_cat_id());
                    meditor.commit();
                    Intent profile = new Intent(activity, ProfilePage.class);
                    profile.putExtra("id", worldpopulationlist.get(position).getAl_cat_id());
                    activity.startActivity(profile);
                } else {

                    // At or below API 21 the call is placed directly, with no permission check and
                    // no check for an empty number.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                        Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                        // The number is "tel:+" followed by country code and mobile number;
                        // country code "91" with mobile "12345" gives "tel:+9112345".
                        phoneIntent.setData(Uri.parse("tel:+" + worldpopulationlist.get(position).getCountry_code() + worldpopulationlist.get(position).getMobNo()));

                        activity.startActivity(phoneIntent);
                    } else if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) activity, new String[]{Manifest.permission.CALL_PHONE},
                                REQUEST_CODE);
                    } else {
                        // Only a non-empty mobile number is dialed; otherwise a toast names the
                        // alumnus.
                        if (!worldpopulationlist.get(position).getMobNo().isEmpty() && !worldpopulationlist.get(position).equals("")) {
                            Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                            phoneIntent.setData(Uri.parse("tel:+" + worldpopulationlist.get(position).getCountry_code() + worldpopulationlist.get(position).getMobNo()));

                            activity.startActivity(phoneIntent);
                        } else {
                            Toast.makeText(activity, worldpopulationlist.get(position).getAl_name() + " Doesn't Added Mobile Number", Toast.LENGTH_SHORT).show();
                        }
                    }
                }


            }
        });

        holder.more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                // A new dialog is built on every tap. It slides in at the bottom over a
                // transparent background.
                dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_view_profile);

                TextView view, cancel, invite;
                view = (TextView) dialog.findViewById(R.id.viewProfile);
                cancel = (TextView) dialog.findViewById(R.id.cancel);
                invite = (TextView) dialog.findViewById(R.id.invFriends);
                dialog.getWindow().setWindowAnimations(R.style.DialogSlideAnim);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Invite is offered only for unverified alumni. It shares the text stored under
                // "share_message_main" through a chooser.
                if (worldpopulationlist.get(position).getAl_ver().toString().equals("verified")) {

                    invite.setVisibility(View.GONE);
                } else {
                    invite.setVisibility(View.VISIBLE);
                }
                invite.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");

                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.application_heading));
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, sharePref.getString("share_message_main", ""));
                        activity.startActivity(Intent.createChooser(sharingIntent, "Share Using"));
                    }
                });

                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Verified alumni open ProfilePage, others ProfilePageNotActive. Both
                        // paths first store the id under "alumid".
                        if (worldpopulationlist.get(position).getAl_ver().toString().equals("verified")) {
                            SharedPreferences.Editor meditor;
                            meditor = sharePref.edit();
                            meditor.putString("alumid", worldpopulationlist.get(position).getAl_cat_id());
                            meditor.commit();
                            Intent profile = new Intent(activity, ProfilePage.class);
                            profile.putExtra("id", worldpopulationlist.get(position).getAl_cat_id());
                            activity.startActivity(profile);
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                            SharedPreferences.Editor meditor;
                            meditor = sharePref.edit();
                            meditor.putString("alumid", worldpopulationlist.get(position).getAl_cat_id());
                            meditor.commit();
                            Intent profile = new Intent(activity, ProfilePageNotActive.class);
                            profile.putExtra("id", worldpopulationlist.get(position).getAl_cat_id());
                            activity.startActivity(profile);
                        }
                    }
                });

                cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });

                dialog.show();


            }
        });


        // "Empty" is the marker for no image: a pending load is cancelled and the image cleared.
        // Load failures are swallowed, and the row keeps whatever image it showed before.
        if (!worldpopulationlist.get(position).getAl_img().equals("Empty")) {
            try {
                Picasso.with(activity).load(worldpopulationlist.get(position).getAl_img()).resize(200, 200).centerInside().into(holder.alumImg);
            } catch (Exception e) {
            }

        } else {
            Picasso.with(activity).cancelRequest(holder.alumImg);
            holder.alumImg.setImageDrawable(null);
        }

        // Sets the platform badge for "android" or "ios". For any other value the icon is not set
        // here, so a recycled row keeps the one it had.
        if (worldpopulationlist.get(position).getAl_app().toString().equals("android")) {
            holder.alum_and.setImageResource(R.mipmap.andr);
        } else if (worldpopulationlist.get(position).getAl_app().toString().equals("ios")) {
            holder.alum_and.setImageResource(R.mipmap.apple_icon_blue);
        }
        // The listener captures the position at bind time and looks it up in the live list only
        // when clicked.
        holder.relativeLayout1.setOnClickListener(new OnItemClickListener(position));
        // Verified rows get a check badge, all others a warning badge. The badge is visible in
        // both cases.
        if (worldpopulationlist.get(position).getAl_ver().toString().equals("verified")) {
            holder.alum_stat.setImageResource(R.mipmap.check_profile);
            holder.alum_stat.setVisibility(View.VISIBLE);
        } else {
            holder.alum_stat.setImageResource(R.mipmap.exl);
            holder.alum_stat.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the live list, so after filtering it is the number of matches.
        return worldpopulationlist.size();
    }

    /**
     * The query and each name are lowercased with the default locale, then matched as a substring:
     * "AN" becomes "an" and matches any name containing "an". An empty query restores every row
     * from the snapshot and shows AlumMapDir's result view.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        worldpopulationlist.clear();
        if (charText.length() == 0) {
            worldpopulationlist.addAll(arraylist);
            AlumMapDir.alumSechRes.setVisibility(View.VISIBLE);
        } else {
            for (DirectoryCatSetters wp : arraylist) {
                if (wp.getAl_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    // AlumMapDir's list is shown when any name matches. While
                    // no match has been found yet, a non-matching name hides it, so the final
                    // state depends on row order as well as on whether matches exist.
                    AlumMapDir.alumSechRes.setVisibility(View.VISIBLE);
                    worldpopulationlist.add(wp);
                } else if (!wp.getAl_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    if (worldpopulationlist.size() == 0) {
                        AlumMapDir.alumSechRes.setVisibility(View.INVISIBLE);
                    } else {
                        AlumMapDir.alumSechRes.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Rebinds every row, because the live list may have changed in any position.
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Opens the profile screen for the row at the position captured when the row was bound.
     */
    private class OnItemClickListener implements OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {


            // Either branch stores the id under "alumid" before starting the screen. Unverified
            // alumni go to ProfilePageNotActive and also get a toast saying there is no profile to
            // show.
            if (worldpopulationlist.get(mPosition).getAl_ver().toString().equals("verified")) {
                SharedPreferences.Editor meditor;
                meditor = sharePref.edit();
                meditor.putString("alumid", worldpopulationlist.get(mPosition).getAl_cat_id());
                meditor.commit();
                Intent profile = new Intent(activity, ProfilePage.class);
                profile.putExtra("id", worldpopulationlist.get(mPosition).getAl_cat_id());
                activity.startActivity(profile);
            } else {
                SharedPreferences.Editor meditor;
                meditor = sharePref.edit();
                meditor.putString("alumid", worldpopulationlist.get(mPosition).getAl_cat_id());
                meditor.commit();
                Intent profile = new Intent(activity, ProfilePageNotActive.class);
                profile.putExtra("id", worldpopulationlist.get(mPosition).getAl_cat_id());
                activity.startActivity(profile);
                Toast.makeText(activity, "This alumni has not activated the account, hence no profile to show", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
