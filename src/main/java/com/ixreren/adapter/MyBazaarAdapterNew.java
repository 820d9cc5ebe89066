/*
 * Binds bazaar item maps to rows and turns delete and sold taps into Deleteimage calls carrying
 * the item's "pid" and bound position. Whether the item is one's own comes from comparing its
 * "user_id" with the stored "userId" in the "app" prefs. The host owns the list and acts on the
 * callbacks.
 */
package com.ixreren.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.R;
import com.ixreren.alumni.ZoomBazaarImage;
import com.ixreren.helpers.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Bazaar items of BazzarListTabs: title, price, seller and first picture (tap: ZoomBazaarImage with
 * the item's pictures). On one's own items, Delete and "Mark as sold" go to the Deleteimage
 * callback (also the type MyDonations hands to MydonarsAdapter).
 */
public class MyBazaarAdapterNew extends RecyclerView.Adapter<MyBazaarAdapterNew.ItemHolder> {

	Context context;
	/**
	 * Each map holds "title", "price", "name", "user_id", "status" and "pid" as objects read with
	 * toString(), and "images" as a list of picture names.
	 */
	ArrayList<HashMap<String, Object>> arrayHashMap;
	Deleteimage image;
	/**
	 * Source of the signed-in "userId" used to spot one's own items.
	 */
	SharedPreferences sharePref;

	public MyBazaarAdapterNew(Context context, ArrayList<HashMap<String, Object>> arrayHashMap, Deleteimage image) {
		this.context = context;
		this.arrayHashMap = arrayHashMap;
		this.image = image;
		sharePref = context.getSharedPreferences("app", Context.MODE_PRIVATE);
	}

	@Override
	public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bazaar_row, parent, false));
	}

	@Override
	public void onBindViewHolder(ItemHolder holder, final int position) {
		final HashMap<String, Object> item = arrayHashMap.get(position);
		@SuppressWarnings("unchecked")
		final ArrayList<String> images = (ArrayList<String>) item.get("images");
		holder.title.setText(item.get("title").toString());
		holder.price.setText("Rs. " + item.get("price").toString());
		holder.seller.setText(item.get("name").toString());
		// Only the first picture is loaded, prefixed with Utils.srcImg; an item with no pictures
		// loads nothing.
		if (images.size() > 0)
			Picasso.with(context).load(Utils.srcImg + images.get(0)).into(holder.picture);
		holder.picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent zoom = new Intent(context, ZoomBazaarImage.class);
				zoom.putExtra("imagePa1", images.size() > 0 ? images.get(0) : "");
				// The whole picture list goes along, so the zoom screen can show every picture.
				zoom.putStringArrayListExtra("arrayV", images);
				context.startActivity(zoom);
			}
		});
		// Own/sold cases: own unsold shows a tappable "Mark as sold"; own sold shows "Sold" with
		// no action; someone else's sold item shows "Sold"; someone else's unsold item hides it.
		boolean own = item.get("user_id").toString().equals(sharePref.getString("userId", ""));
		boolean sold = item.get("status").toString().equals("1");
		holder.sold.setText(sold ? "Sold" : "Mark as sold");
		holder.sold.setVisibility(own || sold ? View.VISIBLE : View.GONE);
		holder.delete.setVisibility(own ? View.VISIBLE : View.GONE);
		// Passing null clears any listener a recycled row kept from an earlier item.
		holder.sold.setOnClickListener(own && !sold ? new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is the bound position captured at bind time, not one read at click
				// time.
				image.changeStaus(item.get("pid").toString(), position);
			}
		} : null);
		// Delete is hidden on other members' items, so only one's own can be tapped.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				image.delete(item.get("pid").toString(), position);
			}
		});
	}

	@Override
	public int getItemCount() {
		return arrayHashMap.size();
	}

	public interface Deleteimage {
		void delete(String pid, int position);
		void changeStaus(String pid, int position);
	}

	public class ItemHolder extends RecyclerView.ViewHolder {
		ImageView picture;
		TextView title, price, seller, sold, delete;

		public ItemHolder(View itemView) {
			super(itemView);
			picture = (ImageView) itemView.findViewById(R.id.item_image);
			title = (TextView) itemView.findViewById(R.id.item_title);
			price = (TextView) itemView.findViewById(R.id.item_price);
			seller = (TextView) itemView.findViewById(R.id.seller);
			sold = (TextView) itemView.findViewById(R.id.sold);
			delete = (TextView) itemView.findViewById(R.id.delete);
		}
	}
}
