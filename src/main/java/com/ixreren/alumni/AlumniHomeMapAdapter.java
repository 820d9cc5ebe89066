/*
 * Shows a list of alumni records as swipeable RecyclerView rows and routes taps on a row to
 * profile, messaging, calling or sharing screens. The constructor keeps a reference to the
 * caller's list, which is the list the rows display, and also takes a one-time snapshot copy of
 * it; filter rebuilds the displayed list from that snapshot by matching names. onBindViewHolder
 * fills each row from the displayed list and attaches click handlers that capture the bound
 * position. Before starting each screen, the handlers write the chosen alumni id and related
 * values into the "app" SharedPreferences.
 */
package com.ixreren.alumni;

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
import com.ixreren.adapter.AlumniClassRecyclerHolder;
import com.ixreren.helpers.DirectoryCatSetters;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlumniHomeMapAdapter extends RecyclerView.Adapter<AlumniClassRecyclerHolder> implements View.OnClickListener {
    /***** Declare Used Variables *********/
    private Context activity;
    /**
     * The raw data list and the counter, id, flag and pos fields are not read by any method of
     * this class.
     */
    private ArrayList data;
    DirectoryCatSetters tempValues = null;
    ArrayList<Bitmap> imgbt = new ArrayList<Bitmap>();
    int i = 0;
    String id = "";
    Dialog dialog;
    boolean flag = false;
    public Resources res;
    String type = "";
    SharedPreferences sharePref;
    private static LayoutInflater inflater = null;
    /**
     * The same list object the caller passed in, not a copy, so clearing and refilling it in
     * filter also changes the caller's list.
     */
    private List<DirectoryCatSetters> worldpopulationlist = null;
    /**
     * Snapshot of the initial items, taken once in the constructor; filter always rebuilds from
     * it, so items added to the caller's list later never return after a search.
     */
    private ArrayList<DirectoryCatSetters> arraylist;
    int pos;
    /**
     * Request code passed with the CALL_PHONE permission request; the permission result arrives
     * with this value.
     */
    int REQUEST_CODE = 1;
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

    /**
     * Adapter constructor
     */
    public AlumniHomeMapAdapter(Context context, List<DirectoryCatSetters> worldpopulationlist, Resources resLocal, String type) {

        /********** Take passed values **********/
        activity = context;
        this.worldpopulationlist = worldpopulationlist;
        this.arraylist = new ArrayList<DirectoryCatSetters>();
        this.arraylist.addAll(worldpopulationlist);
        res = resLocal;
        this.type = type;
        // With open-only-one set, opening one row's swipe menu closes any other open row.
        viewBinderHelper.setOpenOnlyOne(true);
        sharePref = activity.getSharedPreferences("app", Context.MODE_PRIVATE);

        /***********  Layout inflator to call external xml layout () ***********/
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public AlumniClassRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row uses the edit_delete_layout, and its views are wrapped in an
        // AlumniClassRecyclerHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_delete_layout, null);
        AlumniClassRecyclerHolder listHolder = new AlumniClassRecyclerHolder(view);
        return listHolder;
    }

    @Override
    public void onBindViewHolder(final AlumniClassRecyclerHolder holder, final int position) {
        // The position text has each run of whitespace collapsed to one space and is then cut to
        // 45 characters; an empty value shows "NA". For example, "Senior   Engineer" becomes
        // "Senior Engineer", while a value of three spaces becomes " ", which has length 1, so it
        // shows a blank instead of "NA".
        String strNo = worldpopulationlist.get(position).getAl_pos().toString();
        String trimName = strNo.replaceAll("\\s+", " ");
        String trimmedString="";
        if(trimName.length()==0){
            trimmedString="NA";
        }
        else {
            int endIndex = Math.min(trimName.length(), 45);
            trimmedString = trimName.substring(0, endIndex);
        }
        // Binding by the alumni id lets the helper remember each row's open or closed swipe state
        // across recycling, keyed by record rather than by holder.
        viewBinderHelper.bind(holder.swipe_layout_1, worldpopulationlist.get(position).getAl_cat_id());
        viewBinderHelper.setOpenOnlyOne(true);
        // The location is cleaned the same way but cut to 20 characters; substring is safe because
        // the end index is capped at the length.
        String trimmedName = worldpopulationlist.get(position).getAl_loc().toString().replaceAll("\\s+", " ");
        int endIndexID = Math.min(trimmedName.length(), 20);
        final String trimmedLocID = trimmedName.substring(0, endIndexID);

        holder.alumniEduDr.setText(worldpopulationlist.get(position).getAl_deg().toString().replaceAll("\\s+", " "));
        holder.alumniNameDr.setText(worldpopulationlist.get(position).getAl_name().toString().replaceAll("\\s+", " "));
        holder.collegeName.setText(worldpopulationlist.get(position).getCollegeName().toString().replaceAll("\\s+", " "));

        holder.alumniLocDr.setText(trimmedLocID);
        holder.alumniPos.setText(trimmedString);
        // The image is loaded only when the URL is not the literal "Empty"; otherwise the image
        // is cleared. Any exception from Picasso is ignored, so a bad URL leaves whatever image
        // the holder already had.
        if (!worldpopulationlist.get(position).getAl_img().equals("Empty")) {
            try {
                Picasso.with(activity).load(worldpopulationlist.get(position).getAl_img()).resize(200, 200).centerInside().into(holder.alumImg);
            } catch (Exception e) {

            }
        } else {
            holder.alumImg.setImageDrawable(null);
        }

        // The current user's id is read from preferences, with "" as the default when none is
        // stored; it decides whether this row is the user's own.
        String myProfileId=sharePref.getString("userId","");
        // The overflow menu and message buttons are hidden on the user's own row, but INVISIBLE
        // keeps their space in the layout.
        if (myProfileId.equals(worldpopulationlist.get(position).getAl_cat_id())){
            holder.more.setVisibility(View.INVISIBLE);
            holder.message.setVisibility(View.INVISIBLE);
        }
        else {
            holder.more.setVisibility(View.VISIBLE);
            holder.message.setVisibility(View.VISIBLE);
        }
        // Any value other than exactly "verified" shows the exclamation icon.
        if (worldpopulationlist.get(position).getAl_ver().toString().equals("verified")) {
            holder.alum_stat.setImageResource(R.mipmap.check_profile);
            holder.alum_stat.setVisibility(View.VISIBLE);
        } else {
            holder.alum_stat.setImageResource(R.mipmap.exl);
            holder.alum_stat.setVisibility(View.VISIBLE);
        }
        // Both "0" branches behave the same, so the call area is hidden only when the call option
        // is "0" and the row is not the user's own. Any other call option shows it, even with an
        // empty mobile number.
        if (worldpopulationlist.get(position).getMobNo().equals("") && worldpopulationlist.get(position).getCall_option().equals("0")) {
            if (myProfileId.equals(worldpopulationlist.get(position).getAl_cat_id())) {
                holder.callLayout.setVisibility(View.VISIBLE);
            }
            else {
                holder.callLayout.setVisibility(View.GONE);
            }

        } else if(worldpopulationlist.get(position).getCall_option().equals("0")){
            if (myProfileId.equals(worldpopulationlist.get(position).getAl_cat_id())) {
                holder.callLayout.setVisibility(View.VISIBLE);
            }
            else {
                holder.callLayout.setVisibility(View.GONE);
            }
        }
        else{
            holder.callLayout.setVisibility(View.VISIBLE);
        }

        // Only "android" and "ios" set an icon; for any other value the image view keeps whatever
        // it showed before this bind.
        if (worldpopulationlist.get(position).getAl_app().toString().equals("android")) {
            holder.alum_and.setImageResource(R.mipmap.andr);
        } else if (worldpopulationlist.get(position).getAl_app().toString().equals("ios")) {
            holder.alum_and.setImageResource(R.mipmap.apple_icon_blue);
        }


        // Row, message, call and menu handlers all capture the position at bind time and read the
        // displayed list at that index when tapped.
        holder.relativeLayout1.setOnClickListener(new OnItemClickListener(position));
        holder.message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Messaging works only for verified alumni. The target's id, name and image URL
                // are saved to preferences and also sent as intent extras to the message screen.
                if (worldpopulationlist.get(position).getAl_ver().toString().equals("verified")) {
                    SharedPreferences.Editor editor = sharePref.edit();
                    editor.putString("Msgalumid", worldpopulationlist.get(position).getAl_cat_id());
                    editor.commit();
                    editor.putString("profName", worldpopulationlist.get(position).getAl_name());
                    editor.commit();
                    editor.putString("url", worldpopulationlist.get(position).getAl_img());
                    editor.commit();
                    Intent stk = new Intent(activity, SampleMessageInnerList.class);
                    stk.putExtra("id", worldpopulationlist.get(position).getAl_cat_id());
                    stk.putExtra("url", worldpopulationlist.get(position).getAl_img());
                    stk.putExtra("name", worldpopulationlist.get(position).getAl_name());
                    activity.startActivity(stk);
                } else {
                    Toast.makeText(activity, "This alumni has not activated the account, hence you can't message", Toast.LENGTH_SHORT).show();

                }
            }
        });

        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the button's label reads "My Profile", the tap opens the profile page
                // instead of dialing.
                if(holder.call.getText().toString().equals("My Profile")){
                    SharedPreferences.Editor editor = sharePref.edit();
                    editor.putString("alumid", worldpopulationlist.get(position).getAl_cat_id());
                    editor.commit();
                    Intent profilepage = new Intent(activity, ProfilePage.class);
                    profilepage.putExtra("id", worldpopulationlist.get(position).getAl_cat_id());
                    activity.startActivity(profilepage);
                }
                else {
                    // At or below API level LOLLIPOP, the call starts with no runtime permission
                    // check. The number is "tel:+" plus country code plus mobile number; for
                    // example, code "91" and number "9876543210" give "tel:+919876543210".
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + "+" + worldpopulationlist.get(position).getCountry_code() + worldpopulationlist.get(position).getMobNo()));
                        activity.startActivity(callIntent);
                    } else {
                        // The context must be an Activity here, or the cast throws
                        // ClassCastException. After asking for permission, this handler returns
                        // without placing the call.
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((Activity) activity, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
                        } else {
                            // An empty mobile number shows a toast instead of dialing.
                            if (worldpopulationlist.get(position).getMobNo().isEmpty() || worldpopulationlist.get(position).equals("")) {
                                Toast.makeText(activity, worldpopulationlist.get(position).getAl_name() + " Doesn't Added Mobile Number", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse("tel:" + "+" + worldpopulationlist.get(position).getCountry_code() + worldpopulationlist.get(position).getMobNo()));
                                activity.startActivity(callIntent);
                            }
                        }
                    }
                }
            }
        });

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Each tap builds a new bottom-aligned dialog with a slide animation and a
                    // transparent window background. The field is overwritten, so the dismiss
                    // calls below act on the most recently created dialog.
                    dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_view_profile);
                    TextView viewProfile = (TextView) dialog.findViewById(R.id.viewProfile);
                    TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
                    TextView invFriends = (TextView) dialog.findViewById(R.id.invFriends);
                    dialog.getWindow().setWindowAnimations(
                            R.style.DialogSlideAnim);
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // The invite option is offered only for alumni who are not verified.
                    if (worldpopulationlist.get(position).getAl_ver().toString().equals("verified")) {

                        invFriends.setVisibility(View.GONE);
                    } else {

                        invFriends.setVisibility(View.VISIBLE);
                    }
                    invFriends.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Shares plain text whose subject is the app heading string and whose
                            // body is the "share_message_main" preference, or "" when that
                            // preference is unset.
                            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.application_heading));
                            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, sharePref.getString("share_message_main", ""));
                            activity.startActivity(Intent.createChooser(sharingIntent, "Share Using"));
                        }
                    });
                    viewProfile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Verified alumni open ProfilePage and the dialog is dismissed. Others
                            // open ProfilePageNotActive with a toast, and the dialog stays open in
                            // that branch.
                            if (worldpopulationlist.get(position).getAl_ver().toString().equals("verified")) {

                                SharedPreferences.Editor editor = sharePref.edit();
                                editor.putString("alumid", worldpopulationlist.get(position).getAl_cat_id());
                                editor.commit();
                                Intent profilepage = new Intent(activity, ProfilePage.class);
                                profilepage.putExtra("id", worldpopulationlist.get(position).getAl_cat_id());
                                activity.startActivity(profilepage);
                                dialog.dismiss();
                            } else {

                                SharedPreferences.Editor editor = sharePref.edit();
                                editor.putString("alumid", worldpopulationlist.get(position).getAl_cat_id());
                                editor.commit();
                                Intent profilepage = new Intent(activity, ProfilePageNotActive.class);
                                profilepage.putExtra("id", worldpopulationlist.get(position).getAl_cat_id());
                                activity.startActivity(profilepage);
                                Toast.makeText(activity, "This alumni has not activated the account, hence no profile to show", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the displayed, possibly filtered list, not the snapshot.
        return worldpopulationlist.size();
    }

    @Override
    public void onClick(View view) {
    }

    /******** Called when an item is clicked ************/
    private class OnItemClickListener implements View.OnClickListener {
        /**
         * Stores the bind-time position so the tap can read that record when it happens.
         */
        private int mPosition;

        OnItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View arg0) {
            // Saves the id under "alumid" and passes it as the "id" extra, choosing the profile
            // screen by verification status in the same way as the menu's view-profile option.
            if (worldpopulationlist.get(mPosition).getAl_ver().toString().equals("verified")) {
                SharedPreferences.Editor editor = sharePref.edit();
                editor.putString("alumid", worldpopulationlist.get(mPosition).getAl_cat_id());
                editor.commit();
                Intent profilepage = new Intent(activity, ProfilePage.class);
                profilepage.putExtra("id", worldpopulationlist.get(mPosition).getAl_cat_id());
                activity.startActivity(profilepage);
            } else {

                SharedPreferences.Editor editor = sharePref.edit();
                editor.putString("alumid", worldpopulationlist.get(mPosition).getAl_cat_id());
                editor.commit();
                Intent pro = new Intent(activity, ProfilePageNotActive.class);
                pro.putExtra("id", worldpopulationlist.get(mPosition).getAl_cat_id());
                activity.startActivity(pro);
                Toast.makeText(activity, "This alumni has not activated the account, hence no profile to show", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The query is lowercased with the default locale and matched as a substring of each
     * lowercased name. An empty query restores every snapshot item, and notifyDataSetChanged then
     * redraws all rows.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        worldpopulationlist.clear();
        if (charText.length() == 0) {
            worldpopulationlist.addAll(arraylist);
        } else {
            // Each step sets the static search-result view: a match makes it visible, and a miss
            // makes it visible only if something has already matched. It ends visible exactly when
            // at least one name matched. For example, "an" over ["Bob", "Anu"] goes invisible,
            // then visible. With an empty snapshot, the view is left untouched.
            for (DirectoryCatSetters fl : arraylist) {

                if (fl.getAl_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    AlumniHomeMapDirectory.alumSechRes.setVisibility(View.VISIBLE);

                    worldpopulationlist.add(fl);
                } else {
                    if (!fl.getAl_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                        if (worldpopulationlist.size() == 0) {
                            AlumniHomeMapDirectory.alumSechRes.setVisibility(View.INVISIBLE);
                        } else {
                            AlumniHomeMapDirectory.alumSechRes.setVisibility(View.VISIBLE);

                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }
}
