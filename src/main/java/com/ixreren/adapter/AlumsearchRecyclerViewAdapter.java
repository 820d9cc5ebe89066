/*
 * Shows alumni directory entries as swipeable rows, filling each row's text, photo, badges and
 * action buttons from the matching DirectoryCatSetters entry. onBindViewHolder reads the stored
 * "userId" from the "app" shared preferences to tell whether a row is the viewer's own profile,
 * which changes the labels and which actions appear. Taps write the chosen entry's id (and, for
 * messaging, its name and image) into those same preferences before starting the profile,
 * not-active profile, messaging or dialer screen. Rows are bound straight from the list reference
 * passed to the constructor, while arraylist holds a copy taken at construction.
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
import com.ixreren.helpers.DirectoryCatSetters;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AlumsearchRecyclerViewAdapter extends RecyclerView.Adapter<AlumSearchRecyclerViewHolders> {


    DirectoryCatSetters tempValues = null;
    private Context activity;
    private static LayoutInflater inflater = null;
    public Resources res;
    ArrayList<Bitmap> imgbt = new ArrayList<>();
    int i = 0;
    String id = "";
    boolean flag = false;
    SharedPreferences sharePref;
    int REQUEST_CODE = 1;
    Dialog dialog;
    String type = "";
    private List<DirectoryCatSetters> worldpopulationlist;
    private ArrayList<DirectoryCatSetters> arraylist;
    private ArrayList data;
    int pos;
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();


    /**
     * Keeps the caller's list itself for binding and fills arraylist with a separate snapshot. The
     * "app" preferences are loaded once here, so every bind and click handler shares one instance.
     * setOpenOnlyOne(true) makes opening one swipe row close any other row that is open.
     */
    public AlumsearchRecyclerViewAdapter(Context context, List<DirectoryCatSetters> worldpopulationlist, Resources resLocal, String ntype) {
        this.activity = context;
        this.worldpopulationlist = worldpopulationlist;
        arraylist = new ArrayList<DirectoryCatSetters>();
        arraylist.addAll(worldpopulationlist);
        res = resLocal;
        this.type = ntype;
        viewBinderHelper.setOpenOnlyOne(true);

        sharePref = activity.getSharedPreferences(
                "app", Context.MODE_PRIVATE);
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    @Override
    public AlumSearchRecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null parent means the layout_ attributes on the row XML's root are not
        // applied to the created view.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.edit_delete_layout, null);
        return new AlumSearchRecyclerViewHolders(view);
    }

    @Override
    public void onBindViewHolder(final AlumSearchRecyclerViewHolders holder, final int position) {


        // Each run of whitespace, newlines included, collapses to one space before the length
        // checks. An empty position shows "NA" and a longer one is cut to 45 characters; a
        // position made only of spaces becomes " " (length 1), so it shows a blank rather than
        // "NA".
        String alumPos = (worldpopulationlist.get(position).getAl_pos().toString().replaceAll("\\s+", " "));
        String shownPos;
        if (alumPos.length() == 0)
            shownPos = "NA";
        else {
            shownPos = alumPos.substring(0, Math.min(alumPos.length(), 45));
        }
        // Keying the helper by al_cat_id ties the open/closed swipe state to the entry rather than
        // to the recycled view, so a reused holder does not show another entry's open state.
        viewBinderHelper.bind(holder.swipe_layout_1, worldpopulationlist.get(position).getAl_cat_id());
        viewBinderHelper.setOpenOnlyOne(true);

        String alumLoc = (worldpopulationlist.get(position).getAl_loc().toString().replaceAll("\\s+", " "));
        // Location is cut to 20 characters with no "NA" fallback, so a 32-character location shows
        // only its first 20 and an empty one shows blank.
        String shownLoc = alumLoc.substring(0, Math.min(alumLoc.length(), 20));
        holder.alumniEduDr.setText(worldpopulationlist.get(position).getAl_deg().toString().replaceAll("\\s+", " "));
        holder.alumniNameDr.setText(worldpopulationlist.get(position).getAl_name().toString().replaceAll("\\s+", " "));
        holder.collegeName.setText(worldpopulationlist.get(position).getCollegeName().toString().replaceAll("\\s+", " "));
        holder.alumniLocDr.setText(shownLoc);
        holder.alumniPos.setText(shownPos);
        // "Empty" marks an entry with no photo; loading is then skipped and the recycled image
        // view is cleared.
        if (!worldpopulationlist.get(position).getAl_img().equals("Empty")) {
            // The photo is scaled to fit inside a 200x200 box with its aspect ratio kept. Any
            // exception thrown while starting the load is ignored, so the row keeps whatever image
            // it showed before.
            try {
                Picasso.with(activity).load(worldpopulationlist.get(position).getAl_img())
                        .resize(200, 200).centerInside().into(holder.alumImg);
            } catch (Exception e) {

            }
        } else {
            // Cancelling first stops a load still pending from an earlier binding of this recycled
            // view from landing after the image is cleared.
            Picasso.with(activity).cancelRequest(holder.alumImg);
            holder.alumImg.setImageDrawable(null);
        }

        // The id is read again on every bind, so a change to the stored id shows on the next
        // binding.
        String userId = sharePref.getString("userId", "");
        System.out.println("userdddddd:"+userId+", "+worldpopulationlist.get(position).getAl_cat_id());
        // On the viewer's own row, the more and message buttons and the phone icon are hidden and
        // the call button reads "My Profile". The call click handler tests for that exact text to
        // open the profile instead of dialing, so the label and the handler must change together.
        // Both branches set every one of these views because holders are recycled.
        if (userId.equals(worldpopulationlist.get(position).getAl_cat_id())) {
            holder.moreLayout.setVisibility(View.GONE);
            holder.messageLayout.setVisibility(View.GONE);
            holder.callImg.setVisibility(View.GONE);
            holder.call.setText("My Profile");
        } else {
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.callImg.setVisibility(View.VISIBLE);
            holder.call.setText("Call");
        }


        // Any value other than "verified" gets the R.mipmap.exl icon; the badge is made visible in
        // both cases.
        if (worldpopulationlist.get(position).getAl_ver().toString().equals("verified")) {
            holder.alum_stat.setImageResource(R.mipmap.check_profile);
            holder.alum_stat.setVisibility(View.VISIBLE);

        } else {
            holder.alum_stat.setImageResource(R.mipmap.exl);
            holder.alum_stat.setVisibility(View.VISIBLE);
        }

        // Both branches give the same result: when call_option is "0" the call button shows only
        // on the viewer's own row, otherwise it shows. The mobile number does not change the
        // outcome, so an entry with call_option "1" and no number still shows Call. On API levels
        // above 21, once permission is granted, tapping it reaches the "Doesn't Added Mobile
        // Number" toast.
        if (worldpopulationlist.get(position).getMobNo().equals("")&&worldpopulationlist.get(position).getCall_option().equals("0")) {
            if (userId.equals(worldpopulationlist.get(position).getAl_cat_id())) {
                holder.callLayout.setVisibility(View.VISIBLE);
            } else {
                holder.callLayout.setVisibility(View.GONE);
            }
        }else {
            if(worldpopulationlist.get(position).getCall_option().equals("0")){
                if (userId.equals(worldpopulationlist.get(position).getAl_cat_id())) {
                holder.callLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.callLayout.setVisibility(View.GONE);
                }
            }else{
                holder.callLayout.setVisibility(View.VISIBLE);
            }
        }


        // Handlers are rebuilt on each bind and capture the bind-time position. Messaging opens
        // only for verified entries: it commits Msgalumid, profName and url one put at a time,
        // then passes the same values as extras to SampleMessageInnerList.
        holder.message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (worldpopulationlist.get(position).getAl_ver().toString().equals("verified")) {
                    SharedPreferences.Editor editor = sharePref.edit();
                    editor.putString("Msgalumid", worldpopulationlist.get(position).getAl_cat_id());
                    editor.commit();
                    editor.putString("profName", worldpopulationlist.get(position).getAl_name());
                    editor.commit();
                    editor.putString("url", worldpopulationlist.get(position).getAl_img());
                    editor.commit();
                    Intent intent = new Intent(activity, SampleMessageInnerList.class);
                    intent.putExtra("id", (worldpopulationlist.get(position).getAl_cat_id()));
                    intent.putExtra("url", worldpopulationlist.get(position).getAl_img());
                    intent.putExtra("name", worldpopulationlist.get(position).getAl_name());
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, "This alumni has not activated the account, hence you can't message", Toast.LENGTH_SHORT).show();
                }
            }
        });


        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the label set during binding rather than comparing user ids again.
                if(holder.call.getText().toString().equals("My Profile")){
                    SharedPreferences.Editor editor = sharePref.edit();
                    editor.putString("alumid", worldpopulationlist.get(position).getAl_cat_id());
                    editor.commit();
                    Intent intent=new Intent(activity,ProfilePage.class);
                    intent.putExtra("id",worldpopulationlist.get(position).getAl_cat_id());
                    activity.startActivity(intent);
                }else{
                    int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                    // At API 21 and below, ACTION_CALL is sent with no runtime check, because
                    // runtime permissions start at API 23. The number is built as "tel:+" followed
                    // by the country code and then the mobile number, so code "1" and number
                    // "5550100" give "tel:+15550100".
                    if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:+" + worldpopulationlist.get(position).getCountry_code() + worldpopulationlist.get(position).getMobNo()));
                        activity.startActivity(intent);
                    } else {
                        if (ActivityCompat.checkSelfPermission(activity,
                                Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // If permission is missing, the app only requests it and does not
                            // dial. The result goes to the hosting Activity under REQUEST_CODE 1,
                            // and the user must tap again. The constructor's context has to be an
                            // Activity for this cast.
                            ActivityCompat.requestPermissions((Activity) activity, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
                        } else {
                            // Dials only when the mobile number is non-empty; otherwise a toast
                            // names the alumnus.
                            if (!worldpopulationlist.get(position).getMobNo().isEmpty() && !worldpopulationlist.get(position).equals("")) {

                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:+" + worldpopulationlist.get(position).getCountry_code() + worldpopulationlist.get(position).getMobNo()));
                                activity.startActivity(intent);


                            } else {
                                Toast.makeText(activity, worldpopulationlist.get(position).getAl_name() + " Doesn't Added Mobile Number", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                }

            }
        });

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is kept in a field so the nested listeners can dismiss it; each tap
                // builds a new bottom-anchored, transparent, slide-animated dialog and replaces
                // the reference.
                dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_view_profile);
                TextView viewProfileBtn = (TextView) dialog.findViewById(R.id.viewProfile);
                TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancel);
                TextView invFriendsBtn = (TextView) dialog.findViewById(R.id.invFriends);
                dialog.getWindow().setWindowAnimations(R.style.DialogSlideAnim);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // The invite option appears only for entries that are not "verified".
                if(worldpopulationlist.get(position).getAl_ver().toString().equals("verified")){
                    invFriendsBtn.setVisibility(View.GONE);
                }else{
                    invFriendsBtn.setVisibility(View.VISIBLE);
                }
                invFriendsBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shares the text stored under "share_message_main" through a chooser,
                        // with the app heading as the subject.
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_SUBJECT,
                                activity.getResources().getString(R.string.application_heading));
                        share.putExtra(Intent.EXTRA_TEXT, sharePref.getString("share_message_main", "")
                        );

                        activity.startActivity(Intent.createChooser(share, "Share Using"));
                    }
                });
                viewProfileBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Verified entries open ProfilePage and others open ProfilePageNotActive.
                        // Both paths store alumid first and dismiss the dialog.
                        if (worldpopulationlist.get(position).getAl_ver().toString().equals("verified")) {
                            SharedPreferences.Editor editor = sharePref.edit();
                            editor.putString("alumid", worldpopulationlist.get(position).getAl_cat_id());
                            editor.commit();
                            Intent intent = new Intent(activity, ProfilePage.class);
                            intent.putExtra("id", worldpopulationlist.get(position).getAl_cat_id());
                            activity.startActivity(intent);
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                            SharedPreferences.Editor editor = sharePref.edit();
                            editor.putString("alumid", worldpopulationlist.get(position).getAl_cat_id());
                            editor.commit();
                            Intent intent = new Intent(activity, ProfilePageNotActive.class);
                            intent.putExtra("id", worldpopulationlist.get(position).getAl_cat_id());
                            activity.startActivity(intent);
                        }
                    }
                });

                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });


        // Only "android" and "ios" set the platform icon; any other value leaves the icon from the
        // recycled row's previous binding.
        if (worldpopulationlist.get(position).getAl_app().toString().equals("android")) {
            holder.alum_and.setImageResource(R.mipmap.andr);


        } else if (worldpopulationlist.get(position).getAl_app().toString().equals("ios")) {
            holder.alum_and.setImageResource(R.mipmap.apple_icon_blue);


        }

        // A new listener holding this position is attached on each bind, replacing the one from
        // any earlier binding.
        holder.relativeLayout1.setOnClickListener(new OnItemClickListener(position));
        // The row's progress bar is hidden on every bind.
        holder.progressBar6.setVisibility(View.GONE);


    }

    @Override
    public int getItemCount() {


        // The count comes from the live list reference, not from the arraylist snapshot.
        return worldpopulationlist.size();
    }

    /**
     * Routes a tap on the row body the same way as the dialog's view-profile option, but with no
     * dialog: it stores alumid, then opens the active or not-active profile screen depending on
     * "verified".
     */
    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View view) {
            if (worldpopulationlist.get(mPosition).getAl_ver().toString().equals("verified")) {
                SharedPreferences.Editor editor = sharePref.edit();
                editor.putString("alumid", worldpopulationlist.get(mPosition).getAl_cat_id());
                editor.commit();
                Intent intent = new Intent(activity, ProfilePage.class);
                intent.putExtra("id", worldpopulationlist.get(mPosition).getAl_cat_id());
                activity.startActivity(intent);
            } else {
                SharedPreferences.Editor editor = sharePref.edit();
                editor.putString("alumid", worldpopulationlist.get(mPosition).getAl_cat_id());
                editor.commit();
                Intent intent = new Intent(activity, ProfilePageNotActive.class);
                intent.putExtra("id", worldpopulationlist.get(mPosition).getAl_cat_id());
                activity.startActivity(intent);
            }
        }
    }

}
