/*
 * Binds a list of DirectoryCatSetters records into RecyclerView cards showing name, degree,
 * college, location, position, applied date, photo and a verification badge, and wires each card's
 * actions. The constructor keeps the caller's list as worldpopulationlist, which drives both
 * binding and the item count. The "app" shared preferences supply the signed-in userId, which
 * decides whether a card is the user's own. They also receive the ids that ProfilePage and
 * SampleMessageInnerList are opened with. A ViewBinderHelper keyed by record id lets only one
 * swipe layout be open at a time.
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
import android.graphics.Color;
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
import com.ixreren.alumni.R;
import com.ixreren.alumni.SampleMessageInnerList;
import com.ixreren.helpers.DirectoryCatSetters;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ApplicationViewAdapter extends RecyclerView.Adapter<ApplicationRecyclerItems>  {
    private Context activity;
    private ArrayList data;
    DirectoryCatSetters tempValues;
    private static LayoutInflater inflater;
    public Resources res;
    private ArrayList<DirectoryCatSetters> arraylist;
    ArrayList<Bitmap> imgbt;
    int i=0;
    Dialog dialog;
    String id="";
    boolean flag=false;
    SharedPreferences sharePref;
    int pos;
    private List<DirectoryCatSetters> worldpopulationlist = null;
    String type="";
    int REQUEST_CODE=1;
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();


    /**
     * worldpopulationlist refers to the caller's list object itself, while arraylist is a separate
     * ArrayList filled with the same elements at construction time.
     */
    public ApplicationViewAdapter(Context home,List<DirectoryCatSetters> dir_cates,Resources resLocal,String type) {
        tempValues=null;
        imgbt= new ArrayList<>();
        this.activity=home;
        this.worldpopulationlist = dir_cates;
        arraylist = new ArrayList<DirectoryCatSetters>();
        this.arraylist.addAll(dir_cates);
        res = resLocal;
        this.type = type;
        this.viewBinderHelper.setOpenOnlyOne(true);
        // Private preferences file "app" is shared with the rest of the app; every bind reads
        // "userId" from it and the click handlers write profile ids into it.
        sharePref=activity.getSharedPreferences("app", Context.MODE_PRIVATE);
        inflater = ( LayoutInflater )activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public ApplicationRecyclerItems onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.application_view, null);
        ApplicationRecyclerItems rcv = new ApplicationRecyclerItems(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final ApplicationRecyclerItems holder,final int position) {
        // alum_and starts hidden and is set again near the end of binding from the al_app flag.
        holder.alum_and.setVisibility(View.INVISIBLE);
        // Keying by al_cat_id makes the swipe open or closed state follow the record, not the
        // recycled holder.
        viewBinderHelper.bind(holder.swipe_layout_1, worldpopulationlist.get(position).getAl_cat_id());
        viewBinderHelper.setOpenOnlyOne(true);
        // Runs of whitespace collapse to one space before the 45-character cut, e.g. "Senior
        // Engineer" becomes "Senior Engineer"; an empty position shows "NA".
        String str = worldpopulationlist.get(position).getAl_pos().toString().replaceAll("\\s+", " ");
        String sub;
        if (str.length() == 0) {
            sub = "NA";
        }
        else {
            sub = str.substring(0, Math.min(str.length(), 45));
        }
        // Location gets the same whitespace collapse but a 20-character cap and no "NA" fallback,
        // so an empty location leaves the field blank.
        final String string = worldpopulationlist.get(position).getAl_loc().toString().replaceAll("\\s+", " ");
        final String secstr= string.substring(0,Math.min(string.length(),20));
        holder.alumniEduDr.setText(worldpopulationlist.get(position).getAl_deg().toString().replaceAll("\\s+", " "));
        holder.alumniNameDr.setText(worldpopulationlist.get(position).getAl_name().toString().replaceAll("\\s+", " "));
        holder.collegeName.setText(worldpopulationlist.get(position).getCollegeName().toString().replaceAll("\\s+", " "));
        holder.alumniLocDr.setText(secstr);
        holder.alumniPos.setText(sub);
        holder.appliedon.setText("Applied On: "+worldpopulationlist.get(position).getApplied_on().toString());
        // "Empty" is the marker for no image; in that case nothing is loaded, and a recycled
        // ImageView drops the previous row's picture.
        if(worldpopulationlist.get(position).getAl_img().equals("Empty")) {
            Picasso.with(activity).cancelRequest(holder.alumImg);
            holder.alumImg.setImageDrawable(null);
        }
        else {
            // Picasso scales the photo to fit inside 200x200; exceptions thrown while starting the
            // load are caught so the rest of the row still binds.
            try {
                Picasso.with(activity)
                        .load(worldpopulationlist.get(position).getAl_img())
                        .resize(200, 200)
                        .centerInside()
                        .into(holder.alumImg);
            }
            catch (Exception e){

            }
        }
        // Falls back to "" when no user is stored, so an empty userId only matches a record whose
        // id is also "".
        String userid=sharePref.getString("userId","");
        System.out.println("userdddddd:"+userid+", "+worldpopulationlist.get(position).getAl_cat_id());
        // First visibility pass for the own card; the block further down sets the same views
        // again, so the own card finally has its message layout GONE.
        if(userid.equals(worldpopulationlist.get(position).getAl_cat_id())){
            holder.moreLayout.setVisibility(View.GONE);
            holder.messageLayout.setVisibility(View.INVISIBLE);
        }
        else {
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.messageLayout.setVisibility(View.VISIBLE);
        }

        if(worldpopulationlist.get(position).getAl_ver().toString().equals("verified")){
            holder.alum_stat.setImageResource(R.mipmap.check_profile);
            holder.alum_stat.setVisibility(View.VISIBLE);
        }else{
            holder.alum_stat.setImageResource(R.mipmap.exl);
            holder.alum_stat.setVisibility(View.VISIBLE);
        }

        // Messaging is allowed only for verified records. The id, name and image are committed to
        // preferences one key at a time, then passed again as intent extras to
        // SampleMessageInnerList.
        holder.message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(worldpopulationlist.get(position).getAl_ver().toString().equals("verified")) {
                    SharedPreferences.Editor editori = sharePref.edit();

                    editori.putString("Msgalumid", worldpopulationlist.get(position).getAl_cat_id());
                    editori.commit();
                    editori.putString("profName", worldpopulationlist.get(position).getAl_name());
                    editori.commit();
                    editori.putString("url", worldpopulationlist.get(position).getAl_img());
                    editori.commit();
                    Intent intent = new Intent(activity, SampleMessageInnerList.class);
                    intent.putExtra("id", worldpopulationlist.get(position).getAl_cat_id());
                    intent.putExtra("url", worldpopulationlist.get(position).getAl_img());
                    intent.putExtra("name", worldpopulationlist.get(position).getAl_name());
                    activity.startActivity(intent);
                }else{
                    Toast.makeText(activity, "This alumni has not activated the account, hence you can't message", Toast.LENGTH_SHORT).show();

                }

            }
        });
        // On the own card the call button turns into white "My Profile" text with the call icon
        // hidden. That text is what the call click handler checks to choose between opening the
        // profile and dialing.
        if(userid.equals(worldpopulationlist.get(position).getAl_cat_id())){
            holder.moreLayout.setVisibility(View.GONE);
            holder.messageLayout.setVisibility(View.GONE);
            holder.callImage.setVisibility(View.GONE);
            holder.call.setText("My Profile");
            holder.call.setTextColor(Color.parseColor("#ffffff"));
        }
        else {
            holder.call.setText("");
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.callImage.setVisibility(View.VISIBLE);
        }
        // With no mobile number, or call_option "0", the call area is shown only on the own card,
        // where it holds "My Profile". Otherwise it is shown unless call_option is "0", e.g.
        // number "9876543210" with option "1" is visible.
        if(worldpopulationlist.get(position).getMobNo().equals("")||
                worldpopulationlist.get(position).getCall_option().equals("0")) {
            if(userid.equals(worldpopulationlist.get(position).getAl_cat_id())){
                holder.callLayout.setVisibility(View.VISIBLE);
            }
            else if(userid.equals(worldpopulationlist.get(position).getAl_cat_id())){
                holder.callLayout.setVisibility(View.VISIBLE);
            }
            else {
                holder.callLayout.setVisibility(View.GONE);
            }
        }
        else {
            if(worldpopulationlist.get(position).getCall_option().equals("0")){
                holder.callLayout.setVisibility(View.GONE);
            }else {
                holder.callLayout.setVisibility(View.VISIBLE);
            }
        }

        // Call tap either opens the user's own ProfilePage or dials this record's number.
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.call.getText().toString().equals("My Profile"))
                {
                    SharedPreferences.Editor editori = sharePref.edit();
                    editori.putString("alumid", worldpopulationlist.get(position).getAl_cat_id());
                    editori.commit();
                    Intent intent = new Intent(activity, ProfilePage.class);
                    intent.putExtra("id", worldpopulationlist.get(position).getAl_cat_id());
                    activity.startActivity(intent);

                }
                else {

                    int version = Build.VERSION.SDK_INT;
                    // Up to Lollipop the call intent starts without a permission check; later
                    // releases first check CALL_PHONE.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // Number is built as "tel:+" plus country code plus mobile number, e.g.
                        // country "91" and number "9876543210" give "tel:+919876543210".
                        intent.setData(Uri.parse("tel:+" + worldpopulationlist.get(position).getCountry_code() + worldpopulationlist.get(position).getMobNo()));
                        activity.startActivity(intent);
                    } else {
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // Requests CALL_PHONE with request code 1 through the context cast to
                            // Activity; this tap places no call, so the user must tap again once
                            // permission is granted.
                            ActivityCompat.requestPermissions((Activity) activity, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
                        } else {
                            // An empty mobile number shows a toast naming the record instead of
                            // dialing.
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
                // A new bottom-sheet style dialog is built on each tap and kept in the dialog
                // field, which its inner handlers dismiss.
                dialog=new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_view_profile);
                TextView viewProfileView=(TextView)dialog.findViewById(R.id.viewProfile);
                TextView cancelView=(TextView)dialog.findViewById(R.id.cancel);
                TextView inviteView=(TextView)dialog.findViewById(R.id.invFriends);
                dialog.getWindow().setWindowAnimations(R.style.DialogSlideAnim);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                // Invite option is offered only for records that are not verified.
                if(worldpopulationlist.get(position).getAl_ver().toString().equals("verified")){
                    inviteView.setVisibility(View.GONE);
                }else{
                    inviteView.setVisibility(View.VISIBLE);
                }

                inviteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shares plain text stored under "share_message_main" (empty if absent)
                        // with the application_heading string as subject, through a chooser.
                        final Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.application_heading));
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                                sharePref.getString("share_message_main","")
                        );
                        activity.startActivity(Intent.createChooser(sharingIntent, "Share Using"));

                    }
                });
                // Both branches store the record id under "alumid" and open ProfilePage with it,
                // so the profile opens whether or not the record is verified.
                viewProfileView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(worldpopulationlist.get(position).getAl_ver().toString().equals("verified")) {
                            SharedPreferences.Editor editori = sharePref.edit();
                            editori.putString("alumid", worldpopulationlist.get(position).getAl_cat_id());
                            editori.commit();
                            Intent intent = new Intent(activity, ProfilePage.class);
                            intent.putExtra("id", worldpopulationlist.get(position).getAl_cat_id());
                            activity.startActivity(intent);
                            dialog.dismiss();
                        }else{
                            dialog.dismiss();
                            SharedPreferences.Editor editori = sharePref.edit();
                            editori.putString("alumid", worldpopulationlist.get(position).getAl_cat_id());
                            editori.commit();
                            Intent intent = new Intent(activity, ProfilePage.class);
                            intent.putExtra("id", worldpopulationlist.get(position).getAl_cat_id());
                            activity.startActivity(intent);
                            dialog.dismiss();
                        }
                    }
                });
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });
        // al_app value "1" shows the alum_and indicator; any other value removes it from layout.
        if(worldpopulationlist.get(position).getAl_app().toString().equals("1")){
            holder.alum_and.setVisibility(View.VISIBLE);
        }
        else {
            holder.alum_and.setVisibility(View.GONE);
        }
        // Tapping the card body goes through OnItemClickListener with the position captured at
        // bind time.
        holder.relativeLayout1.setOnClickListener(new OnItemClickListener(position));
        holder.progressBar6.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // Counts worldpopulationlist, not the arraylist copy.
        return worldpopulationlist.size();
    }

    /**
     * Holds the bound position. A tap opens ProfilePage only for verified records, after
     * committing the id as "alumid"; taps on unverified cards do nothing.
     */
    private class OnItemClickListener implements View.OnClickListener
    {
        private int mPosition;

        OnItemClickListener(int position)
        {
            mPosition = position;
        }

        @Override
        public void onClick(View arg0)
        {
            if(worldpopulationlist.get(mPosition).getAl_ver().toString().equals("verified")) {
                SharedPreferences.Editor editori = sharePref.edit();
                editori.putString("alumid", worldpopulationlist.get(mPosition).getAl_cat_id());
                editori.commit();
                Intent g = new Intent(activity, ProfilePage.class);
                g.putExtra("id", worldpopulationlist.get(mPosition).getAl_cat_id());
                activity.startActivity(g);
            }

        }
    }

}
