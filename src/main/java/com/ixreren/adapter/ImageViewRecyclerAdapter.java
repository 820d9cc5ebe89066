package com.ixreren.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.R;

import java.util.ArrayList;

/**
 * Shows bitmaps with edit and delete icons. Edit calls back at once. Delete asks in a
 * non-cancelable confirmation dialog first. Each bitmap's view is sized and scaled by comparing
 * its height and width. The three shape cases cover every bitmap and each one sets the image, so
 * there is no separate image-setting step. The adapter never changes itemsData itself, so the
 * ClickItems owner must update the list and notify the adapter.
 */
public class ImageViewRecyclerAdapter extends RecyclerView.Adapter<ImageViewRecyclerAdapter.ViewHolder> {
    private ArrayList<Bitmap> itemsData;
    Context context;
    ClickItems items;
    public ImageViewRecyclerAdapter(Context context,ArrayList<Bitmap> itemData, ClickItems clickItems) {
        this.itemsData = itemData;
        this.context = context;
        items = clickItems;
    }
    public interface ClickItems
    {
        /**
         * image is the bitmap's toString() text and position is the row position captured at bind
         * time. The same holds for EditImage.
         */
        void DeleteItem(String image, int position);
        void EditImage(String image, int position);
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgViewIcon,deleteImage,editImage;
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            imgViewIcon = (ImageView) itemLayoutView.findViewById(R.id.image);
            deleteImage = (ImageView) itemLayoutView.findViewById(R.id.deleteImage);
            editImage = (ImageView) itemLayoutView.findViewById(R.id.editImage);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is shared with the other bitmap adapters, and it must contain image,
        // deleteImage and editImage views.
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_image, null);
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit goes straight to the callback, with no dialog.
                items.EditImage(itemsData.get(position).toString(), position);
            }
        });
        Bitmap bitmap = itemsData.get(position);
        System.out.println("heightandwidth:"+bitmap.getWidth() + ", " + bitmap.getWidth());
        // Example: a 600x600 bitmap fills the view with FIT_CENTER, so the whole image stays
        // visible.
        if (bitmap.getHeight() == bitmap.getWidth()) {
            System.out.println("heightandwidth03:"+bitmap.getWidth() + ", " + bitmap.getWidth());
            holder.imgViewIcon.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            holder.imgViewIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.imgViewIcon.setImageBitmap(bitmap);
        } else if (bitmap.getHeight() > bitmap.getWidth()) {
            System.out.println("heightandwidth01:"+bitmap.getWidth() + ", " + bitmap.getWidth());
            holder.imgViewIcon.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            holder.imgViewIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.imgViewIcon.setAdjustViewBounds(true);
            holder.imgViewIcon.setMinimumWidth(500);
            holder.imgViewIcon.setImageBitmap(bitmap);
        } else if (bitmap.getWidth() > bitmap.getHeight()) {
            if (bitmap.getHeight() == bitmap.getWidth()) {
                System.out.println("heightandwidth000:"+bitmap.getWidth() + ", " + bitmap.getWidth());
                holder.imgViewIcon.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
                holder.imgViewIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.imgViewIcon.setMinimumWidth(300);
                holder.imgViewIcon.setMinimumHeight(300);
                holder.imgViewIcon.setImageBitmap(bitmap);
            } else {
                // Example: a 1200x800 bitmap is center-cropped, so its edges may be cut, in a view
                // of at least 500x300 pixels.
                System.out.println("heightandwidth02:"+bitmap.getWidth() + ", " + bitmap.getWidth());
                holder.imgViewIcon.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
                holder.imgViewIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.imgViewIcon.setMinimumWidth(500);
                holder.imgViewIcon.setMinimumHeight(300);
                holder.imgViewIcon.setImageBitmap(bitmap);
            }
        }
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog);
                // Touching outside or pressing back does not close the dialog, so only the three
                // buttons below can end it.
                dialog.setCancelable(false);
                dialog.setTitle("Confirmation");
                TextView req=(TextView) dialog.findViewById(R.id.cancelRequestText);
                req.setText("Are you sure to delete ?");
                Button okButton = (Button) dialog.findViewById(R.id.ok);
                ImageView cancelButton=(ImageView) dialog.findViewById(R.id.close);
                Button close=(Button) dialog.findViewById(R.id.cancel);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed first, then the delete is handed to the callback
                        // with the position from bind time.
                        dialog.dismiss();
                        items.DeleteItem(itemsData.get(position).toString(),position);
                    }
                });
                // Both the cancel button and the close icon only dismiss, without deleting.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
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
        return itemsData.size();
    }
}
