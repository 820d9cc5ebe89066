/*
 * Binds a list of alumni directory records to swipeable RecyclerView rows, showing each person's
 * name, degree, location, position, college, photo, platform icon and verified badge, and wires
 * taps to profile, messaging, phone-call, invite and dialog actions. Each handler reads its record
 * by position at click time, and the profile and message handlers save the record's id in the
 * "app" preferences before starting the next screen. The displayed list is the same List passed to
 * the constructor, while a copy taken at construction is what filter() rebuilds it from. A row
 * whose id equals the stored "userId" is the user's own and gets a "My Profile" action instead of
 * calling.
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
import com.ixreren.fragments.ClassmateFragment;
import com.ixreren.helpers.DirectoryCatSetters;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DonarListAdapter extends RecyclerView.Adapter<AlumniClassRecyclerHolder> implements View.OnClickListener {

    /**
     * Used to start every screen and show toasts; the call handler casts it to Activity to request
     * the phone permission, so it must be an Activity for that path.
     */
    private Context activity;
    /**
     * Copy of the records made once in the constructor; filter() always restores or searches from
     * it, so records added to the caller's list afterwards are not seen by searches.
     */
    private ArrayList<DirectoryCatSetters> arraylist;
    public Resources res;
    /**
     * Dialog from the "more" button, shared by all rows: each tap replaces it, and its inner
     * handlers dismiss whichever dialog was created last.
     */
    Dialog dialog;
    DirectoryCatSetters tempValues = null;
    ArrayList<Bitmap> imgbt = new ArrayList<Bitmap>();
    int i = 0;
    int pos;
    String id = "";
    boolean flag = false;
    SharedPreferences sharePref;
    String type = "";
    private ArrayList data;
    private static LayoutInflater inflater;
    /**
     * The list the rows actually show, held by reference rather than copied: filter() clears and
     * refills it, which also changes the caller's list.
     */
    private List<DirectoryCatSetters> worldpopulationlist = null;
    /**
     * Request code passed along with the CALL_PHONE permission request.
     */
    int REQUEST_CODE = 1;
    /**
     * Keeps each row's swipe open or closed state keyed by record id; with open-only-one set,
     * opening one row closes the one already open.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();


    public DonarListAdapter(Context a, List<DirectoryCatSetters> dataset, Resources resLocal, String type) {

        activity = a;

        this.worldpopulationlist = dataset;

        this.arraylist = new ArrayList<DirectoryCatSetters>();
        this.arraylist.addAll(worldpopulationlist);
        res = resLocal;
        this.type = type;
        // Preferences file "app" opened private. Click handlers write "alumid" and
        // "Msgalumid" here before launching a screen.
        sharePref = this.activity.getSharedPreferences("app", Context.MODE_PRIVATE);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewBinderHelper.setOpenOnlyOne(true);
    }


    /**
     * There is one view type; every row is inflated from edit_delete_layout and wrapped in
     * AlumniClassRecyclerHolder.
     */
    public AlumniClassRecyclerHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.edit_delete_layout, null);

        return new AlumniClassRecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(final AlumniClassRecyclerHolder holder, final int position) {
        // Runs of whitespace collapse to one space, then the text is cut to its first 45
        // characters, and an empty string shows "NA". Nothing is trimmed, so a value of only
        // spaces becomes a single space rather than "NA". Example: a 60-character title keeps
        // characters 0 to 44.
        String alPos  =worldpopulationlist.get(position).getAl_pos().toString().replaceAll("\\s+", " ");
        String alPosShort  = (alPos.length() == 0) ? "NA" : alPos.substring(0, Math.min(alPos.length(), 45));
        // Binding by record id rather than by row lets a recycled view take on the swipe state of
        // the record it now shows.
        viewBinderHelper.bind(holder.swipe_layout_1, worldpopulationlist.get(position).getAl_cat_id());
        viewBinderHelper.setOpenOnlyOne(true);
        String location = worldpopulationlist.get(position).getAl_loc().toString().replaceAll("\\s+", " ");
        holder.alumniEduDr.setText(worldpopulationlist.get(position).getAl_deg().toString().replaceAll("\\s+", " "));
        holder.alumniNameDr.setText(worldpopulationlist.get(position).getAl_name().toString().replaceAll("\\s+", " "));

        System.out.println("location:" + location);

        holder.alumniLocDr.setText(
                location.replaceAll("\\s", " "));
        holder.alumniPos.setText(alPosShort);
        holder.collegeName.setText(worldpopulationlist.get(position).getCollegeName().replaceAll("\\s+", " "));
        // The test reads the call button's text at click time, which the own-row check below sets
        // to "My Profile", so on that row this opens the user's own profile. Otherwise only
        // verified alumni can be messaged, and their id, name and image url go both into
        // preferences and into the intent extras.
        holder.message.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (holder.call.getText().toString().equals("My Profile")) {

                    SharedPreferences.Editor editor = sharePref.edit();
                    editor.putString("alumid",
                            worldpopulationlist.get(position).getAl_cat_id());
                    editor.commit();
                    Intent i = new Intent(activity, ProfilePage.class);
                    i.putExtra("id",
                            worldpopulationlist.get(position).getAl_cat_id());
                    activity.startActivity(i);

                } else {

                    if (worldpopulationlist.get(position).getAl_ver().toString().equals("verified")) {

                        SharedPreferences.Editor editor = sharePref.edit();
                        editor.putString("Msgalumid",
                                worldpopulationlist.get(position).getAl_cat_id());
                        editor.commit();
                        editor.putString("profName", worldpopulationlist.get(position).getAl_name());
                        editor.commit();
                        editor.putString("url", worldpopulationlist.get(position).getAl_img());
                        editor.commit();
                        Intent i = new Intent(activity, SampleMessageInnerList.class);
                        i.putExtra("id", worldpopulationlist.get(position).getAl_cat_id());
                        i.putExtra("url", worldpopulationlist.get(position).getAl_img());
                        i.putExtra("name", worldpopulationlist.get(position).getAl_name());
                        activity.startActivity(i);

                    } else {
                        Toast.makeText(activity, "This alumni has not activated the account, hence you can't message", Toast.LENGTH_SHORT).show();
                    }


                }

            }
        });
        // The signed-in user's id; when it was never saved, the default "" matches only a record
        // whose id is also empty.
        String userId = sharePref.getString("userId", "");
        System.out.println("userdddddd:" + userId + ", " + worldpopulationlist.get(position).getAl_cat_id());

        // Own row: the more and message actions are hidden and the call button becomes "My
        // Profile", the text that the call and message handlers test for.
        if (userId.equals(worldpopulationlist.get(position).getAl_cat_id())) {
            holder.moreLayout.setVisibility(View.GONE);
            holder.messageLayout.setVisibility(View.GONE);
            holder.call.setText("My Profile");
            holder.callImg.setVisibility(View.GONE);
        } else {
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.call.setText("Call");
            holder.callImg.setVisibility(View.VISIBLE);
        }
        System.out.println("call_options:" + worldpopulationlist.get(position).getCall_option());
        // Both branches reduce to one rule: the call area is hidden only when call_option is "0"
        // and the row is not the user's own, and whether a mobile number is present does not
        // change it. Example: call_option "1" with an empty number still shows the call area.
        if (worldpopulationlist.get(position).getMobNo().equals("")&&worldpopulationlist.get(position).getCall_option().equals("0")) {
            if (userId.equals(worldpopulationlist.get(position).getAl_cat_id()))
                holder.callLayout.setVisibility(View.VISIBLE);
            else
                holder.callLayout.setVisibility(View.GONE);
        } else {
            if (worldpopulationlist.get(position).getCall_option().equals("0")) {
                System.out.println("call_options:" + worldpopulationlist.get(position).getCall_option());
                if (userId.equals(worldpopulationlist.get(position).getAl_cat_id()))
                    holder.callLayout.setVisibility(View.VISIBLE);
                else
                    holder.callLayout.setVisibility(View.GONE);
            } else {
                System.out.println("call_options:" + worldpopulationlist.get(position).getCall_option());
                holder.callLayout.setVisibility(View.VISIBLE);

            }
        }

        // On the own row this opens the user's profile; on other rows it dials the record's
        // number.
        holder.call.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {


                if (holder.call.getText().toString().equals("My Profile")) {

                    SharedPreferences.Editor editor = sharePref.edit();
                    editor.putString("alumid",
                            worldpopulationlist.get(position).getAl_cat_id());
                    editor.commit();
                    Intent i = new Intent(activity, ProfilePage.class);
                    i.putExtra("id",
                            worldpopulationlist.get(position).getAl_cat_id());
                    activity.startActivity(i);

                } else {


                    // Up to API 21 the call starts at once, with no permission or empty-number
                    // check. Later versions need CALL_PHONE first: if it is missing, only the
                    // permission is requested and no call is placed, so the user must tap again
                    // once it is granted.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        // The number is "tel:+" followed by the country code and then the mobile
                        // digits; for example code "44" and mobile "7000000000" give
                        // "tel:+447000000000".
                        callIntent.setData(Uri.parse("tel:+" + worldpopulationlist.get(position).getCountry_code()
                                + worldpopulationlist.get(position).getMobNo()));
                        activity.startActivity(callIntent);
                    } else {
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((Activity) activity, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);

                        } else {
                            // A blank mobile number shows a toast with the person's name instead
                            // of placing a call.
                            if (!worldpopulationlist.get(position).getMobNo().isEmpty() && !worldpopulationlist.get(position).equals("")) {
                                Intent callIntent = new Intent(Intent.ACTION_CALL);

                                callIntent.setData(Uri.parse("tel:+" + worldpopulationlist.get(position).getCountry_code()
                                        + worldpopulationlist.get(position).getMobNo()));
                                activity.startActivity(callIntent);

                            } else
                                Toast.makeText(activity, worldpopulationlist.get(position).getAl_name() + " Doesn't Added Mobile Number", Toast.LENGTH_SHORT).show();

                        }
                    }


                }
            }
        });

        holder.more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Builds a title-less dialog anchored to the bottom, with a transparent background
                // and a slide animation; its invite option shows only for unverified alumni.
                dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_view_profile);
                TextView tv1 = (TextView) dialog.findViewById(R.id.viewProfile);
                TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
                TextView inv = (TextView) dialog.findViewById(R.id.invFriends);
                dialog.getWindow().setWindowAnimations(R.style.DialogSlideAnim);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                if (worldpopulationlist.get(position).getAl_ver().toString().equals("verified")) {
                    inv.setVisibility(View.GONE);
                } else {
                    inv.setVisibility(View.VISIBLE);
                }


                inv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a share chooser for plain text: the subject is the app heading
                        // string and the body is the "share_message_main" preference, or empty
                        // text if it was never saved.
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.application_heading));
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, sharePref.getString("share_message_main", ""));
                        activity.startActivity(Intent.createChooser(sharingIntent, "Share Using"));
                    }
                });

                tv1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // Verified alumni open ProfilePage and others ProfilePageNotActive; both
                        // paths save the id as "alumid" first and close the dialog.
                        if (worldpopulationlist.get(position).getAl_ver().toString().equals("verified")) {
                            SharedPreferences.Editor editor = sharePref.edit();
                            editor.putString("alumid",
                                    worldpopulationlist.get(position).getAl_cat_id());
                            editor.commit();
                            Intent i = new Intent(activity, ProfilePage.class);
                            i.putExtra("id",
                                    worldpopulationlist.get(position).getAl_cat_id());
                            activity.startActivity(i);
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                            SharedPreferences.Editor editor = sharePref.edit();
                            editor.putString("alumid",
                                    worldpopulationlist.get(position).getAl_cat_id());
                            editor.commit();
                            Intent i = new Intent(activity, ProfilePageNotActive.class);
                            i.putExtra("id",
                                    worldpopulationlist.get(position).getAl_cat_id());
                            activity.startActivity(i);
                        }


                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
        // "Empty" is the marker for no image; such a row shows none. Load errors are swallowed,
        // so the row keeps whatever image its view already had. Images are scaled to fit 200x200.
        if (!worldpopulationlist.get(position).getAl_img().equals("Empty")) {
            try {
                Picasso.with(activity).load(worldpopulationlist.get(position).getAl_img()).resize(200, 200).centerInside().into(holder.alumImg);
            } catch (Exception e) {
            }
        } else {
            // Cancelling first keeps a pending load for an earlier record from filling this
            // recycled view, then the old image is cleared.
            Picasso.with(activity).cancelRequest(holder.alumImg);
            holder.alumImg.setImageDrawable(null);
        }

        // Only "android" and "ios" set an icon; any other value leaves whatever icon the recycled
        // view last showed.
        if (worldpopulationlist.get(position).getAl_app().toString().equals("android")) {
            holder.alum_and.setImageResource(R.mipmap.andr);

        } else if (worldpopulationlist.get(position).getAl_app().toString().equals("ios")) {
            holder.alum_and.setImageResource(R.mipmap.apple_icon_blue);
        }
        // Anonymous rows hide every action and open nothing when tapped. This runs after the
        // visibility logic above and overrides it.
        if (worldpopulationlist.get(position).getAnonymous_status().equals("1")) {
            holder.messageLayout.setVisibility(View.GONE);
            holder.callLayout.setVisibility(View.GONE);
            holder.moreLayout.setVisibility(View.GONE);
            holder.relativeLayout1.setOnClickListener(null);


        } else {

            // The listener keeps the position from this bind; notifyDataSetChanged after filtering
            // rebinds the visible rows, which swaps in a new listener with the new position.
            holder.relativeLayout1.setOnClickListener(new OnItemClickListener(position));
        }

        // Every row shows a status icon: a check for verified records and the other icon for any
        // other verification value.
        if (worldpopulationlist.get(position).getAl_ver().toString().equals("verified")) {
            holder.alum_stat.setImageResource(R.mipmap.check_profile);
            holder.alum_stat.setVisibility(View.VISIBLE);
        } else {
            holder.alum_stat.setImageResource(R.mipmap.exl);
            holder.alum_stat.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the tapped record's profile: ProfilePage when verified, else ProfilePageNotActive plus
     * a toast saying there is no profile to show. Both paths save the id as "alumid" before
     * starting the screen.
     */
    private class OnItemClickListener implements View.OnClickListener {

        private int mPosition;

        OnItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View arg0) {
            if (worldpopulationlist.get(mPosition).getAl_ver().toString().equals("verified")) {
                SharedPreferences.Editor editor = sharePref.edit();
                editor.putString("alumid",
                        worldpopulationlist.get(mPosition).getAl_cat_id());
                editor.commit();
                Intent i = new Intent(activity, ProfilePage.class);
                i.putExtra("id",
                        worldpopulationlist.get(mPosition).getAl_cat_id());
                activity.startActivity(i);

            } else {
                SharedPreferences.Editor editor = sharePref.edit();
                editor.putString("alumid",
                        worldpopulationlist.get(mPosition).getAl_cat_id());
                editor.commit();
                Intent i = new Intent(activity, ProfilePageNotActive.class);
                i.putExtra("id",
                        worldpopulationlist.get(mPosition).getAl_cat_id());
                activity.startActivity(i);
                Toast.makeText(activity, "This alumni has not activated the account, hence no profile to show", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Counts the list as currently shown, which shrinks and grows with filter().
     */
    public int getItemCount() {
        return worldpopulationlist.size();
    }

    @Override
    public void onClick(View v) {

    }

    // Filters the list by name and toggles the fragment's view accordingly
    public void filter(String charText) {
        // Matching is a case-insensitive substring test on the name, lowered with the device
        // locale. The shown list is emptied first and refilled from the constructor-time copy, and
        // an empty query restores every record.
        charText = charText.toLowerCase(Locale.getDefault());
        worldpopulationlist.clear();
        if (charText.length() == 0) {
            worldpopulationlist.addAll(arraylist);
            ClassmateFragment.gd.setVisibility(View.VISIBLE);
        } else {
            // Net effect on gd after the loop: VISIBLE if at least one name matched and INVISIBLE
            // if none did, while an empty copy leaves it untouched. Example: query "an" over
            // "Kent" then "Grant" sets INVISIBLE after "Kent", since nothing has matched yet, then
            // VISIBLE after "Grant", which stays.
            for (DirectoryCatSetters wp : arraylist) {
                if (wp.getAl_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    ClassmateFragment.gd.setVisibility(View.VISIBLE);
                    worldpopulationlist.add(wp);
                } else {
                    if (!wp.getAl_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                        if (worldpopulationlist.size() == 0) {
                            ClassmateFragment.gd.setVisibility(View.INVISIBLE);
                        } else {
                            ClassmateFragment.gd.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        }
        // The list changed in place, so without this call the RecyclerView would keep drawing the
        // old rows and count.
        notifyDataSetChanged();
    }

}
