/*
 * Shows one comment image full screen with pinch zoom, plus a thumbnail strip. onCreate takes the
 * image name from the "imagePa1" extra, prefixes it with Utils.srcImg and stores it as the only
 * entry of arrayListImg, which GalleryPagerAdapter serves to the ViewPager. For each page, the
 * adapter inflates a zoomable view, adds a matching thumbnail to the strip, and loads the bitmap
 * once with Glide into both. ButterKnife fills the pager and strip fields, so binding must happen
 * before the adapter is set.
 */
package com.ixreren.alumni;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ixreren.helpers.Utils;

import java.util.ArrayList;

public class CommentZoomingImage extends AppCompatActivity {

@BindView(R.id.pager)
ViewPager _pager;
@BindView(R.id.thumbnails)
LinearLayout _thumbnails;

ArrayList<String> arrayListImg = new ArrayList<String>();
ImageButton close;
String imgPath, canName, image;
SharedPreferences sharePref;
public static final String TAG = "ZoomBazzarImage";
String imagepath="";
Toolbar toolbar;
int i = 0;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_gallery);

	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	toolbar = (Toolbar) findViewById(R.id.toolbar);
	toolbar.setBackgroundColor(Color.parseColor("#000000"));
	setSupportActionBar(toolbar);
	// Assigns _pager and _thumbnails through the generated binding. They are null until this runs,
	// so the adapter must be attached after it.
	ButterKnife.bind(this);
	close = (ImageButton) findViewById(R.id.btn_close);

	TextView head = toolbar.findViewById(R.id.title);
	head.setVisibility(View.GONE);

	sharePref = getSharedPreferences("app", MODE_PRIVATE);
	imagepath = getIntent().getStringExtra("imagePa1");
	System.out.println("arrVVV1213:"+imagepath+", "+imagepath);
		
	close.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	});

	// The list holds exactly this one path, so the pager has a single page. A missing extra
	// appends the text "null" to the base, because Java string concatenation turns null into
	// "null".
	arrayListImg.add(Utils.srcImg+imagepath);

	final GalleryPagerAdapter adapter = new GalleryPagerAdapter(this);
	_pager.setAdapter(adapter);
	// Keeps as many pages off screen as there are images, so no page is destroyed and rebuilt
	// while swiping.
	_pager.setOffscreenPageLimit(arrayListImg.size());
	}

	class GalleryPagerAdapter extends PagerAdapter {
		Context _context;
		LayoutInflater _inflater;

		public GalleryPagerAdapter(Context context) {
			_context = context;
			_inflater = (LayoutInflater) 
			_context.getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return arrayListImg.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page root inflated from pager_gallery_item_new is treated as a LinearLayout. A
			// different root type would throw ClassCastException here and in destroyItem.
			return view == ((LinearLayout) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View itemView = _inflater.inflate(R.layout.pager_gallery_item_new, container, false);

			container.addView(itemView);

			System.out.println("arrayListPos1:" + arrayListImg.get(position)); 

			// The thumbnail side equals the pager's bottom margin minus twice the strip's top
			// padding. For example, a 100px margin with 10px padding gives 80px squares spaced
			// 10px apart.
			int thumbnailMargin = _thumbnails.getPaddingTop();
			int pagerHeight = ((FrameLayout.LayoutParams) _pager.getLayoutParams()).bottomMargin;
			int thumbSide = pagerHeight - thumbnailMargin * 2;
			LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(thumbSide, thumbSide);
			thumbParams.setMargins(0, 0, thumbnailMargin, 0);

			System.out.println("arrayListPos2:" + arrayListImg.get(position)); 

			
			final ImageView thumbView = new ImageView(_context);
			thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			thumbView.setLayoutParams(thumbParams);
			thumbView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.d(TAG, "Thumbnail clicked");
					// position is captured per page, so tapping a thumbnail jumps the pager to the
					// page that created it.
					_pager.setCurrentItem(position);
				}
			});

			_thumbnails.addView(thumbView);

			final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) itemView.findViewById(R.id.image);

			System.out.println("arrayListPos:" + arrayListImg.get(position));
			// One bitmap load feeds both the zoom view and the thumbnail, so the image is fetched
			// once per page.
			Glide.with(_context)
			.load(arrayListImg.get(position))
			.asBitmap()
			.into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
					imageView.setImage(ImageSource.bitmap(resource));
					thumbView.setImageBitmap(resource);
				}
			});

			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only the page view is removed from the container. The thumbnail strip is left
			// unchanged.
			container.removeView((LinearLayout) object);
		}

	}
}
