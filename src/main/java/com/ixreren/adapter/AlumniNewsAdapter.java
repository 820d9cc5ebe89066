/*
 * Fills a ListView of news items from a list of AlumniNewSetters, one list_alum_news row per item,
 * with a single placeholder row when the list is empty. getView reuses rows through the ViewHolder
 * tag, binds text and an optional Picasso image, and attaches like and comment buttons. A like
 * click stores the row's position and item id in adapter fields and starts likeNews. That task
 * calls likeitem.php in the background and, on an OK status, flips the item's liked state and
 * count, then refreshes the list. A comment click saves the item id and type to the "app"
 * preferences and opens CommentPage.
 */
package com.ixreren.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixreren.alumni.CommentPage;
import com.ixreren.alumni.R;
import com.ixreren.helpers.AlumniNewSetters;
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AlumniNewsAdapter extends BaseAdapter implements
		View.OnClickListener {

	/**
	 * Supplies the inflater and the preferences, and starts CommentPage.
	 */
	private Activity activity;
	/**
	 * Raw list whose elements are cast to AlumniNewSetters when read; after a successful like,
	 * those elements are edited in place.
	 */
	private ArrayList data;
	/**
	 * Static, so every instance shares it; each constructor replaces it with the inflater of its
	 * own activity.
	 */
	private static LayoutInflater inflater = null;
	public Resources res;
	/**
	 * Holds the item currently being bound; getView reassigns it for each row.
	 */
	AlumniNewSetters tempValues = null;
	ArrayList<Bitmap> imgbt = new ArrayList<Bitmap>();
	/**
	 * pos and id carry the clicked row to likeNews: the like listener sets them just before
	 * execute, and the task reads them to build the URL and to update the item.
	 */
	int i = 0, pos;
	String id = "";
    /**
     * Result of the latest like request, written in doInBackground and read in onPostExecute.
     */
    boolean flag = false;
    /**
     * Sent to the server as item_type and passed on to CommentPage.
     */
    String type = "";

	public AlumniNewsAdapter(Activity a, ArrayList d, Resources resLocal,String type) {

		activity = a;
		data = d;
		res = resLocal;
        this.type = type;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * An empty list still reports one row, which is the placeholder: 0 items give 1 row, 4 items
	 * give 4.
	 */
	public int getCount() {

		if (data.size() <= 0)
			return 1;
		return data.size();
	}

	/**
	 * Returns the position itself, not the data element, so the item must be read from data
	 * directly.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;

		// Only a new row is inflated and searched. The holder is stored as the view's tag, so a
		// recycled row gets it back through getTag.
		if (convertView == null) {

			vi = inflater.inflate(R.layout.list_alum_news, null);

			holder = new ViewHolder();
			holder.al_time = (TextView) vi.findViewById(R.id.alumn_news_time);
			holder.al_date = (TextView) vi.findViewById(R.id.event_date);

			holder.al_image = (ImageView) vi.findViewById(R.id.event_image);
			holder.al_det = (TextView) vi.findViewById(R.id.alum_news_det);
			holder.al_chap = (TextView) vi.findViewById(R.id.alum_chap);
			holder.al_views = (TextView) vi.findViewById(R.id.evnt_news_vw);
			holder.al_likes = (TextView) vi.findViewById(R.id.evnt_news_likes);
			holder.al_cmts = (TextView) vi.findViewById(R.id.commentCountnew);
			holder.al_title = (TextView) vi.findViewById(R.id.event_tit);
			holder.al_post = (TextView) vi.findViewById(R.id.alum_chap_tags);
			holder.like = (Button) vi.findViewById(R.id.evnt_news_like);
			holder.comment = (Button) vi.findViewById(R.id.evnt_news_cmt);
			holder.viewmr = (TextView) vi.findViewById(R.id.evt_view_mr);


			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		// Data is bound only when rows exist. The button listeners below are still set on the
		// placeholder row, where they do nothing.
		if (data.size() > 0) {

			tempValues = null;
			tempValues = (AlumniNewSetters) data.get(position);

			holder.al_time.setText(tempValues.getAl_time());
			holder.al_date.setText(tempValues.getAl_date());
			holder.al_cmts.setText(tempValues.getAl_cmts());

			// A missing chapter hides the view.
			holder.al_chap.setVisibility(View.VISIBLE);
			// The view is made visible first because a recycled row may have been hidden for an
			// earlier item. Runs of whitespace collapse to one space.
			if(tempValues.getAl_chap()!=null)
                holder.al_chap.setText(tempValues.getAl_chap().replaceAll("\\s+", " "));
			else
                holder.al_chap.setVisibility(View.GONE);

			holder.al_likes.setText(tempValues.getAl_likes());
			// A likePr of "1" marks an item the user already liked, so the button reads Liked; any
			// other value reads Like.
			holder.like.setText(tempValues.getAl_likePr().equals("1") ? "Liked" : "Like");
			holder.al_det.setText(tempValues.getAl_det().replaceAll("\\s+", " "));
			holder.al_views.setText(tempValues.getAl_views());
			holder.al_title.setText(tempValues.getAl_title().replaceAll("\\s+", " "));
			holder.al_post.setText(tempValues.getAl_postby());

			// The literal "Empty" hides the image; any other value goes to Picasso as a URL, and
			// an exception thrown while starting the load is ignored.
			if (tempValues.getAl_image().equals("Empty")) {
				holder.al_image.setVisibility(View.GONE);
			} else {
				holder.al_image.setVisibility(View.VISIBLE);
				try{
			Picasso.with(vi.getContext()).load(tempValues.getAl_image()).into(holder.al_image);
			}
			catch (Exception e){

			}
		}

			// Each bind attaches a fresh listener holding this row's position.
			vi.setOnClickListener(new OnItemClickListener(position));

		}

        // The listener captures position, so it acts on the item this row was bound to.
        holder.like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (data.size() <= 0)
					return;
				// Stored in adapter fields because likeNews takes no arguments and reads pos and
				// id from there.
				pos = position;
				AlumniNewSetters temp = (AlumniNewSetters) data.get(position);
				id = temp.getAl_id();
				new likeNews().execute();
			}
		});

		holder.comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (data.size() <= 0)
					return;
				pos = position;
				AlumniNewSetters temp = (AlumniNewSetters) data.get(position);
				id = temp.getAl_id();
				// CommentPage reads the item from the "app" preferences "types" and "id".
				SharedPreferences.Editor editor = activity.getSharedPreferences("app", Context.MODE_PRIVATE).edit();
				editor.putString("types", type);
				editor.putString("id", id);
				// commit writes synchronously, so both values are stored before CommentPage
				// starts.
				editor.commit();
				Intent intent = new Intent(activity, CommentPage.class);
				// The id and type are also passed as intent extras.
				intent.putExtra("id", id);
				intent.putExtra("type", type);
				activity.startActivity(intent);

			}
		});
        holder.viewmr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (data.size() <= 0)
					return;
				AlumniNewSetters temp = (AlumniNewSetters) data.get(position);

			}
		});




		return vi;
	}

	/**
	 * Only logs a verbose message.
	 */
	@Override
	public void onClick(View v) {
		Log.v("CustomAdapter", "=====Row button clicked=====");
	}

	/**
	 * Keeps the row position given at bind time.
	 */
	private class OnItemClickListener implements View.OnClickListener {
		private int mPosition;

		OnItemClickListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View arg0) {
		}
	}


    /**
     * Loads a bitmap from a URL off the main thread and shows it in the ImageView given to the
     * constructor.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        /**
         * Reads only the first URL. Any exception is logged and leaves the result null.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return mIcon11;
        }

        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
            imgbt.add(result);
            result.recycle();
        }
    }



	/**
	 * Caches a row's child views so that a recycled row skips findViewById.
	 */
	public static class ViewHolder {

		public TextView al_time, al_date, al_det, al_chap, al_views, al_title,
				al_post;
		public Button like, comment;
		public ImageView al_image;
		public TextView al_likes, al_cmts, viewmr;

	}

	/**
	 * Sends a like request for the item in the adapter's id field on behalf of the user in
	 * Utils.UserId.
	 */
	class likeNews extends AsyncTask<Void, String, String> {

		private String url;
		private String userid = "";

		@Override
		protected String doInBackground(Void... params) {

			// Cleared first so that a result from an earlier request never carries over.
			flag = false;
			try {


				// Relaxes this thread's StrictMode policy to permit all operations on API levels
				// above 9.
				if (Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}

				// Each value is URL-encoded as UTF-8. For example, id "12" and type "news" give
				// Utils.MasterUrl followed by likeitem.php?item_id=12&item_type=news&user_id= and
				// the encoded user id.
				url = Utils.MasterUrl
						+ "likeitem.php?" + "item_id="
						+ URLEncoder.encode(id, "utf8") + "&item_type="
						+ URLEncoder.encode(type, "utf8") + "&user_id="
						+ URLEncoder.encode(Utils.UserId, "utf8");

				JSONObject json = JSONfunctions.getJSONfromURL(url);

				// Only the exact status "OK" sets flag. Any parse or network failure leaves it
				// false and is only printed.
				if (json.getString("status").equals("OK")) {
					flag = true;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();


			}


			// The returned value is unused; the outcome travels in flag.
			return null;
		}



		/**
		 * Runs on the main thread, so the item edit and notifyDataSetChanged happen there.
		 */
		protected void onPostExecute(String result) {

			super.onPostExecute(result);


			if (flag) {
				AlumniNewSetters temp = (AlumniNewSetters) data.get(pos);
				// Toggles the item locally without reloading. With likePr "0" and likes "5", the
				// item becomes likePr "1" with likes "6"; with likePr "1" and likes "6", it
				// returns to "0" and "5". A count that is not a whole number makes parseInt throw.
				if (temp.getAl_likePr().equals("1")) {
					temp.setAl_likePr("0");
					temp.setAl_likes(String.valueOf(Integer.parseInt(temp.getAl_likes()) - 1));
				} else {
					temp.setAl_likePr("1");
					temp.setAl_likes(String.valueOf(Integer.parseInt(temp.getAl_likes()) + 1));
				}
				// Redraws the rows so the button text and the count show the new state.
				notifyDataSetChanged();
			}


		}

	}
}
