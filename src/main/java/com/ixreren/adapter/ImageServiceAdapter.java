/*
 * Shows bitmaps with edit and delete icons. It uses three lists that work together: itemsData
 * holds the bitmaps shown, imageIds holds ids matched to those bitmaps by position and may be
 * shorter, and addImages holds the newly added bitmaps. Edit works out each bitmap's id and its
 * index in addImages before calling back. Delete calls back at once, with no confirmation. The
 * view is sized and scaled by comparing the bitmap's height to its width.
 */
package com.ixreren.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.R;

import java.util.ArrayList;

public class ImageServiceAdapter extends RecyclerView.Adapter<ImageServiceAdapter.ViewHolder> {
    private ArrayList<Bitmap> itemsData;
    Context context;
    ClickItems items;
    /**
     * Both initial lists are replaced by the constructor arguments. The adapter shares those lists
     * with the caller and does not copy them.
     */
    ArrayList<String> imageId=new ArrayList<>();
    private ArrayList<Bitmap> addedImages = new ArrayList<Bitmap>();

    public ImageServiceAdapter(Context context, ArrayList<Bitmap> itemData, ArrayList<String> imageIds, ArrayList<Bitmap> addImages, ClickItems clickItems) {
        this.itemsData = itemData;
        this.context = context;
        items = clickItems;
        imageId = imageIds;
        addedImages = addImages;
    }

    public interface ClickItems {
        /**
         * id is the entry at the same position in imageIds, or "" when imageIds has none there.
         */
        void DeleteItem(String image, String id, int position);

        /**
         * idx is the index of this bitmap in addImages. It is 0 both when the match is at index 0
         * and when nothing matches, so the value alone cannot tell those cases apart.
         */
        void EditItem(String image, String id, int position, int idx);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgViewIcon, deleteImage,editImage;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            imgViewIcon = (ImageView) itemLayoutView.findViewById(R.id.image);
            deleteImage = (ImageView) itemLayoutView.findViewById(R.id.deleteImage);
            editImage = (ImageView) itemLayoutView.findViewById(R.id.editImage);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_image, null);
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.imgViewIcon.setImageBitmap(itemsData.get(position));
        holder.editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These defaults are used when no id or added-image match is found.
                int idx = 0;
                String id = "";
                try{
                    // When imageId is shorter than itemsData, the exception is caught and logged,
                    // and id stays "".
                    id = imageId.get(position);
                }catch (IndexOutOfBoundsException e){e.printStackTrace();}
                // index of this bitmap among the newly added images (last match wins)
                if(addedImages.size()!= 0){
                    for(int i = 0; i < addedImages.size();i++){
                        // Example: with addedImages [A, B] and this row showing B, idx becomes 1.
                        // If the row shows C, idx stays 0.
                        if(itemsData.get(position).equals(addedImages.get(i))){
                            idx = i;
                        }
                    }
                }else{
                    idx = 0;
                }
                // The position and idx given here are the values captured when the row was bound.
                items.EditItem(itemsData.get(position).toString(), id, position,idx);

            }
        });

        // The layout branch is chosen by the bitmap's shape. For example, 600x600 is square,
        // 600x900 is taller than wide, and 900x600 is wider than tall.
        Bitmap bitmap = itemsData.get(position);
        System.out.println("heightandwidth:"+bitmap.getWidth() + ", " + bitmap.getWidth());
        if (bitmap.getHeight() == bitmap.getWidth()) {
            System.out.println("heightandwidth03:"+bitmap.getWidth() + ", " + bitmap.getWidth());
            // Each branch replaces the view's layout params with MATCH_PARENT in both directions.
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
            // For tall images the view's bounds follow the bitmap's aspect ratio, and the width is
            // at least 500 pixels.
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
                // A wide image such as 900x600 lands here. It is center-cropped in a view of at
                // least 500x300 pixels.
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
        // Unlike the other adapters, this delete asks for no confirmation.
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the edit handler, the id is "" when imageId has no entry for this position.
                items.DeleteItem(itemsData.get(position).toString(), position < imageId.size() ? imageId.get(position) : "", position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemsData.size();
    }
}
