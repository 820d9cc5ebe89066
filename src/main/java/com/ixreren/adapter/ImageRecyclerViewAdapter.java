/*
 * Shows a list of bitmaps in a RecyclerView. Each row has a delete icon, and tapping it opens a
 * confirmation dialog. Only the dialog's OK button passes the delete to the ClickItems callback.
 * The adapter never changes itemsData itself, so the callback owner must remove the item and
 * notify the adapter.
 */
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.R;

import java.util.ArrayList;

public class ImageRecyclerViewAdapter extends RecyclerView.Adapter<ImageRecyclerViewAdapter.ViewHolder> {
    private ArrayList<Bitmap> itemsData;
    Context context;
    ClickItems items;
    public ImageRecyclerViewAdapter(Context context,ArrayList<Bitmap> itemData, ClickItems clickItems) {
        this.itemsData = itemData;
        this.context = context;
        items = clickItems;
    }
    /**
     * Implemented by the screen that owns the bitmap list, which does the actual removal.
     */
    public interface ClickItems
    {
        /**
         * image is the bitmap's toString() text, not its pixels, and position is the row position
         * captured when the row was bound.
         */
        void DeleteItem(String image, int position);
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgViewIcon,deleteImage;
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            imgViewIcon = (ImageView) itemLayoutView.findViewById(R.id.image);
            deleteImage = (ImageView) itemLayoutView.findViewById(R.id.deleteImage);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the root's layout params are not resolved against
        // the RecyclerView.
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_image, null);
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The bitmap is set directly, with no resizing, so a large bitmap is drawn at whatever
        // scale the layout gives it.
        holder.imgViewIcon.setImageBitmap(itemsData.get(position));
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, so listeners from earlier taps never carry
                // over.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog);
                dialog.setTitle("Confirmation");
                TextView req=(TextView) dialog.findViewById(R.id.cancelRequestText);
                req.setText("Are you sure to delete?");
                Button okButton = (Button) dialog.findViewById(R.id.ok);
                ImageView cancelButton=(ImageView) dialog.findViewById(R.id.close);
                Button close=(Button) dialog.findViewById(R.id.cancel);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The dialog is dismissed before the callback runs. position is the value
                        // captured at bind time, so it is correct only if the list has not changed
                        // since the row was bound.
                        items.DeleteItem(itemsData.get(position).toString(),position);
                    }
                });
                // Both the cancel button and the close icon only dismiss the dialog, so no delete
                // happens.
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
