/*
 * Binds a list of directory entries into swipeable rows that show name, degree, college, location
 * and position, and wires the row tap and the message, call and more buttons. The constructor
 * keeps the caller's list as the displayed list and a separate copy that filter rebuilds it from,
 * so filtering changes the caller's list in place. The shared "app" preferences file is read for
 * "userId" to mark the user's own row, and entry ids and details are written to it before
 * ProfilePage, ProfilePageNotActive or SampleMessageInnerList is started. An entry's verification
 * string "verified" picks the profile screen, allows messaging and hides the invite option.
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

public class OfficeBearerRecyclerAdapter extends RecyclerView.Adapter<AlumniClassRecyclerHolder> implements View.OnClickListener {

    DirectoryCatSetters tempValues = null;
    private Context activity;
    private static LayoutInflater inflater = null;
    public Resources res;
    ArrayList<Bitmap> imgbt = new ArrayList<Bitmap>();
    int count = 0;
    Dialog dialog;
    String id = "";
    int pos;
    boolean flag = false;
    /**
     * The list that is shown; it is the same object the caller passed in, and filter clears and
     * refills it.
     */
    private List<DirectoryCatSetters> items = null;
    private ArrayList data;
    String type = "";
    /**
     * Copy of the entries taken once in the constructor; filter can only restore entries that were
     * present then.
     */
    private ArrayList<DirectoryCatSetters> arraylist;
    SharedPreferences sharePref;
    /**
     * Identifies the CALL_PHONE permission request; after it is requested no call is placed, so
     * the user taps call again once it is granted.
     */
    int REQUEST_CODE = 1;
    /**
     * Keeps each row's swipe open or closed state by entry id, so the state follows the entry when
     * row views are recycled.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

    public OfficeBearerRecyclerAdapter(Context a, List<DirectoryCatSetters> items, Resources resLocal, String type) {

        /********** Take passed values **********/
        activity = a;
        this.items = items;
        arraylist = new ArrayList<>();
        // Copied into a new list so that clearing items in filter does not also empty the source
        // of all entries.
        this.arraylist.addAll(items);
        res = resLocal;
        this.type = type;

        // Opening one row's swipe closes any other open row.
        viewBinderHelper.setOpenOnlyOne(true);

        // Private preferences file shared with the started screens, which read the ids and details
        // written here.
        sharePref = activity.getSharedPreferences("app", Context.MODE_PRIVATE);

        /***********  Layout inflator to call external xml layout () ***********/
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }


    @Override
    public AlumniClassRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_delete_layout, null);

        AlumniClassRecyclerHolder finishHolder = new AlumniClassRecyclerHolder(cardView);

        return finishHolder;
    }

    @Override
    public void onBindViewHolder(final AlumniClassRecyclerHolder holder, final int position) {

        // Runs of whitespace collapse to one space, e.g. "Head  of\nDept" becomes "Head of Dept".
        String dept = items.get(position).getAl_pos().toString().replaceAll("\\s+", " ");

        String dep;

        // An empty position shows "NA"; a longer one is cut to its first 45 characters, e.g. a
        // 60-character title keeps characters 0 to 44.
        if (dept.length() == 0) {
            dep = "NA";
        } else {
            dep = dept.substring(0, Math.min(dept.length(), 45));
        }
        // Bound by entry id rather than position, so a recycled view takes the swipe state of its
        // new entry.
        viewBinderHelper.bind(holder.swipe_layout_1, items.get(position).getAl_cat_id());

        viewBinderHelper.setOpenOnlyOne(true);


        String location = items.get(position).getAl_loc().toString().replaceAll("\\s+", " ");

        holder.alumniEduDr.setText(items.get(position).getAl_deg().toString().replaceAll("\\s+", " "));

        holder.alumniNameDr.setText(items.get(position).getAl_name().toString().replaceAll("\\s+", " "));

        holder.alumniNameDr.setText(items.get(position).getAl_name().toString().replaceAll("\\s+", " "));

        holder.collegeName.setText(items.get(position).getCollegeName().toString().replaceAll("\\s+", " "));

        System.out.println("location:" + location);
        holder.alumniLocDr.setText(location.replaceAll("\\s", " "));
        holder.alumniPos.setText(dep);

        // The call button's label doubles as the own-row marker; it is set further down in this
        // bind and read at click time, so it matches the entry currently shown.
        holder.message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (holder.call.getText().toString().equals("My Profile")) {

                    SharedPreferences.Editor editor = sharePref.edit();
                    editor.putString("alumid", items.get(position).getAl_cat_id());
                    editor.commit();


                    Intent intent = new Intent(activity, ProfilePage.class);
                    intent.putExtra("id", items.get(position).getAl_cat_id());
                    activity.startActivity(intent);


                } else {


                    // Only verified entries can be messaged; the id, name and image url go both
                    // into preferences and into the intent extras.
                    if (items.get(position).getAl_ver().toString().equals("verified")) {

                        SharedPreferences.Editor editor = sharePref.edit();
                        editor.putString("Msgalumid", items.get(position).getAl_cat_id());
                        editor.commit();

                        SharedPreferences.Editor editor1 = sharePref.edit();
                        editor1.putString("profName", items.get(position).getAl_name());
                        editor1.commit();

                        SharedPreferences.Editor editor2 = sharePref.edit();
                        editor2.putString("url", items.get(position).getAl_img());
                        editor2.commit();


                        Intent intent = new Intent(activity, SampleMessageInnerList.class);
                        intent.putExtra("id", items.get(position).getAl_cat_id());
                        intent.putExtra("url", items.get(position).getAl_img());
                        intent.putExtra("name", items.get(position).getAl_name());
                        activity.startActivity(intent);

                    } else {

                        Toast.makeText(activity, "This alumni has not activated the account, hence you can't message", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        // Defaults to "", which never equals an entry id unless that id is itself empty.
        String userid = sharePref.getString("userId", "");

        System.out.println("userdddddd:" + userid + ", " + items.get(position).getAl_cat_id());


        // Both branches set every view they touch, because a recycled holder would otherwise keep
        // the label and visibilities of the entry it showed before.
        if (userid.equals(items.get(position).getAl_cat_id())) {

            holder.moreLayout.setVisibility(View.GONE);
            holder.messageLayout.setVisibility(View.GONE);
            holder.call.setText("My Profile");
            holder.callImg.setVisibility(View.GONE);

        } else {

            holder.call.setText("");
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.callImg.setVisibility(View.VISIBLE);
        }


        // Whenever call_option is "0" the call area shows only on the user's own row, whatever the
        // mobile number; any other call_option value shows it on every row.
        if (items.get(position).getMobNo().equals("") && items.get(position).getCall_option().equals("0")) {

            if (userid.equals(items.get(position).getAl_cat_id())) {

                holder.callLayout.setVisibility(View.VISIBLE);
            } else {

                holder.callLayout.setVisibility(View.GONE);
            }

        } else if (items.get(position).getCall_option().equals("0")) {

            if (userid.equals(items.get(position).getAl_cat_id())) {

                holder.callLayout.setVisibility(View.VISIBLE);
            } else {

                holder.callLayout.setVisibility(View.GONE);
            }
        } else {

            holder.callLayout.setVisibility(View.VISIBLE);

        }


        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (holder.call.getText().toString().equals("My Profile")) {

                    SharedPreferences.Editor editor = sharePref.edit();
                    editor.putString("alumid", items.get(position).getAl_cat_id());
                    editor.commit();


                    Intent intent = new Intent(activity, ProfilePage.class);
                    intent.putExtra("id", items.get(position).getAl_cat_id());
                    activity.startActivity(intent);


                } else {


                    // At API level 21 or lower the permission is granted at install, so the call
                    // starts at once; the number is "tel:+" plus country code plus mobile, e.g.
                    // "91" and "9876543210" give "tel:+919876543210".
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {

                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:+" + items.get(position).getCountry_code() + items.get(position).getMobNo()));
                        activity.startActivity(callIntent);

                    } else {
                        // Newer than Lollipop: runtime permission needed
                        int permissionCheck = ActivityCompat.checkSelfPermission(activity,
                                Manifest.permission.CALL_PHONE);

                        // Without the permission this only asks for it and returns; the cast needs
                        // the adapter's context to be an Activity, or it throws
                        // ClassCastException.
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((Activity) activity,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    REQUEST_CODE);

                        } else {

                            // With the permission granted, an empty mobile number shows a toast
                            // instead of dialing.
                            if (items.get(position).getMobNo().isEmpty() || items.get(position).equals("")) {

                                Toast.makeText(activity, items.get(position).getAl_name() + " Doesn't Added Mobile Number", Toast.LENGTH_SHORT).show();


                            } else {
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse("tel:+" + items.get(position).getCountry_code() + items.get(position).getMobNo()));
                                activity.startActivity(callIntent);
                            }


                        }

                    }

                }

            }
        });

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new dialog is built on each tap and kept in the field so the listeners inside
                // it can dismiss it.
                dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_view_profile);

                TextView viewProfile = (TextView) dialog.findViewById(R.id.viewProfile);
                TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
                TextView invFriends = (TextView) dialog.findViewById(R.id.invFriends);

                // Slides in from the bottom over a transparent background.
                dialog.getWindow().setWindowAnimations(
                        R.style.DialogSlideAnim);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);

                // Inviting is offered only for entries that are not verified.
                if (items.get(position).getAl_ver().toString().equals("verified")) {

                    invFriends.setVisibility(View.GONE);

                } else {

                    invFriends.setVisibility(View.VISIBLE);
                }

                // Shares plain text taken from the "share_message_main" preference, or "" if it
                // was never stored, through the system chooser.
                invFriends.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.application_heading));
                        sendIntent.putExtra(Intent.EXTRA_TEXT, sharePref.getString("share_message_main", ""));
                        activity.startActivity(Intent.createChooser(sendIntent, "Share Using"));

                    }
                });

                viewProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // Both branches store the id under "alumid" first; verified entries open
                        // ProfilePage, others ProfilePageNotActive.
                        if (items.get(position).getAl_ver().toString().equals("verified")) {

                            SharedPreferences.Editor editor = sharePref.edit();
                            editor.putString("alumid", items.get(position).getAl_cat_id());
                            editor.commit();

                            Intent intent = new Intent(activity, ProfilePage.class);
                            intent.putExtra("id", items.get(position).getAl_cat_id());
                            activity.startActivity(intent);
                            dialog.dismiss();


                        } else {

                            dialog.dismiss();

                            SharedPreferences.Editor editor = sharePref.edit();
                            editor.putString("alumid", items.get(position).getAl_cat_id());
                            editor.commit();

                            Intent intent = new Intent(activity, ProfilePageNotActive.class);
                            intent.putExtra("id", items.get(position).getAl_cat_id());
                            activity.startActivity(intent);
                        }


                    }
                });


                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();
                    }
                });


                dialog.show();

            }
        });


        // "Empty" means no picture and clears the view; any Picasso exception is ignored and the
        // image view keeps what it already showed.
        if (!items.get(position).getAl_img().equals("Empty")) {
            try {
                // Picasso loads asynchronously, scaling the picture down to fit inside 200 by 200
                // pixels while keeping its aspect ratio.
                Picasso.with(activity).load(items.get(position).getAl_img()).resize(200, 200).centerInside()
                        .into(holder.alumImg);
            } catch (Exception ex) {

            }
        } else {
            holder.alumImg.setImageDrawable(null);
        }

        // For any value other than "android" or "ios" the platform icon is not changed.
        if (items.get(position).getAl_app().toString().equals("android")) {

            holder.alum_and.setImageResource(R.mipmap.andr);
        } else if (items.get(position).getAl_app().toString().equals("ios")) {
            holder.alum_and.setImageResource(R.mipmap.apple_icon_blue);

        }

        //****** Set Item Click Listener for each row *******//

        holder.relativeLayout1.setOnClickListener(new OnItemClickListener(position));

        // Verified entries get the check icon, others the exclamation icon; both set visibility so
        // recycled rows stay visible.
        if (items.get(position).getAl_ver().toString().equals("verified")) {

            holder.alum_stat.setImageResource(R.mipmap.check_profile);

            holder.alum_stat.setVisibility(View.VISIBLE);

        } else {

            holder.alum_stat.setImageResource(R.mipmap.exl);
            holder.alum_stat.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Captures the position at bind time; onClick reads the entry at that position when tapped and
     * opens the same two profile screens as the dialog, storing "alumid" first.
     */
    private class OnItemClickListener implements View.OnClickListener {

        private int mPosition;

        OnItemClickListener(int position) {

            mPosition = position;
        }

        @Override
        public void onClick(View arg0) {

            if (items.get(mPosition).getAl_ver().toString().equals("verified")) {

                SharedPreferences.Editor editor = sharePref.edit();
                editor.putString("alumid", items.get(mPosition).getAl_cat_id());
                editor.commit();

                Intent intent = new Intent(activity, ProfilePage.class);
                intent.putExtra("id", items.get(mPosition).getAl_cat_id());
                activity.startActivity(intent);
            } else{
                SharedPreferences.Editor editor = sharePref.edit();
                editor.putString("alumid", items.get(mPosition).getAl_cat_id());
                editor.commit();

                Intent intent = new Intent(activity, ProfilePageNotActive.class);
                intent.putExtra("id", items.get(mPosition).getAl_cat_id());
                activity.startActivity(intent);
            }

        }
    }


    // Filter the list by name
    public void filter(String charText) {
        // Both the query and each name are lower-cased with the default locale, so matching
        // ignores case.
        charText = charText.toLowerCase(Locale.getDefault());
        // An empty query restores every stored entry and leaves the ClassmateFragment view as it
        // was.
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            // Matches on a substring of the name, e.g. "an" keeps both "Anand" and "Jordan".
            for (DirectoryCatSetters wp : arraylist) {
                if (wp.getAl_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    // The static ClassmateFragment view turns visible once any entry matches; a
                    // non-matching entry hides it only while nothing has matched yet, so a query
                    // like "zz" with no matches leaves it invisible.
                    ClassmateFragment.gd.setVisibility(View.VISIBLE);
                    items.add(wp);
                } else if (!wp.getAl_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    if (items.size() == 0) {
                        ClassmateFragment.gd.setVisibility(View.INVISIBLE);
                    } else {
                        ClassmateFragment.gd.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
        // Redraws all rows, since entries may have been removed, added or reordered.
        notifyDataSetChanged();
    }

}
