/*
 * Binds a list of string maps, one per community, to cards that show two images, a title, a short
 * description, a member count and a join label. The label reads MEMBER when join_status is "1" and
 * JOIN otherwise. Tapping MEMBER opens a confirmation dialog whose OK reports "exit", while
 * tapping JOIN reports "add" at once; both go through ClickForums with the bound position. The
 * adapter never edits the maps or the label after a tap, so the caller must update join_status and
 * refresh the list for the label to change.
 */
package com.ixreren.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.R;
import com.ixreren.helpers.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumsListAdapter  extends RecyclerView.Adapter<ForumsListAdapter.ViewHolder> {
    ArrayList<HashMap<String, String>> arrayListHashmap = new ArrayList<HashMap<String, String>>();
    ClickForums forums;

    /**
     * Callback that receives the row position and either "exit" or "add".
     */
    public interface ClickForums{
        void clickforums(int position,String status);
    }

    private Context mContext;

    public ForumsListAdapter(Context avCon, ArrayList<HashMap<String, String>> arrayListHashmap,ClickForums forums) {
        mContext = avCon;

        this.arrayListHashmap = arrayListHashmap;
        this.forums = forums;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.forums_chapter_grid, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ForumsListAdapter.ViewHolder holder, final int i) {

        // Each image URL is a base prefix from Utils plus the map value; a missing key appends the
        // text "null", because Java string concatenation writes a null that way.
        Picasso.with(mContext).load(Utils.srcImgNews+arrayListHashmap.get(i).get("topic_image")).into(holder.subImage);
        Picasso.with(mContext).load(Utils.bannerUrl+arrayListHashmap.get(i).get("community_image")).into(holder.image);

        holder.title.setText(arrayListHashmap.get(i).get("title"));
        holder.desc.setText(arrayListHashmap.get(i).get("short_description"));
        holder.members.setText(arrayListHashmap.get(i).get("total_members"));

        // join_status must be present in every map, or equals throws; any value other than "1",
        // such as "0", shows JOIN.
        if(arrayListHashmap.get(i).get("join_status").equals("1")){
            holder.join.setText("MEMBER");
            holder.join.setTextColor(Color.parseColor("#000000"));
        }else{
            holder.join.setText("JOIN");
            holder.join.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        }

        holder.join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the action from the label text rather than the data, so the labels
                // set above must stay in step with this check.
                if(holder.join.getText().toString().equals("MEMBER")){
                    // A new dialog is built on each tap: OK reports the exit and closes the
                    // dialog, while Cancel only closes it and makes no callback.
                    final Dialog dialog1 = new Dialog(mContext);
                    dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog1.setContentView(R.layout.dialog_cancelrequest);

                    Button button = (Button) dialog1.findViewById(R.id.ok);
                    Button cancel = (Button) dialog1.findViewById(R.id.cancel);

                    TextView tv = (TextView) dialog1.findViewById(R.id.cancelRequestText);
                    tv.setText("Are you sure to exit the community?");

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // i is the position captured when the card was bound.
                            forums.clickforums(i,"exit");
                            dialog1.dismiss();

                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog1.dismiss();
                        }
                    });

                    dialog1.show();
                }else{
                    forums.clickforums(i,"add");
                }

            }
        });

        // Only the last card gets a 10 px bottom margin, which leaves space below the list. Both
        // branches set all four margins because holders are recycled: a holder that showed the
        // last card and is reused elsewhere must have its bottom margin reset to 0. Values passed
        // to setMargins are pixels, not dp.
        if (i == arrayListHashmap.size() - 1) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.relative.getLayoutParams();
            params.setMargins(8, 12, 8, 10);
            holder.relative.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.relative.getLayoutParams();
            params.setMargins(8, 12, 8, 0);
            holder.relative.setLayoutParams(params);
        }

    }

    @Override
    public int getItemCount() {
        return arrayListHashmap.size();
    }


    /**
     * Holds the card's views, looked up once per inflated view so that binding skips findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image,plusIcon,subImage;
        TextView title,desc,members,join;
        RelativeLayout relative;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            plusIcon = (ImageView) view.findViewById(R.id.plusIcon);
            subImage = (ImageView) view.findViewById(R.id.subImage);

            title = (TextView) view.findViewById(R.id.title);
            desc = (TextView) view.findViewById(R.id.desc);
            members = (TextView) view.findViewById(R.id.members);

            join = (TextView) view.findViewById(R.id.join);
            relative = (RelativeLayout) view.findViewById(R.id.relative);
        }


    }

}
