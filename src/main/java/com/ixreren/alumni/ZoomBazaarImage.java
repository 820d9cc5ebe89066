/*
 * Shows a swipeable, zoomable gallery of the images named in the intent, with a strip of
 * thumbnails that jump to their page. onCreate puts the imagePa1 path in front of the arrayV list
 * and copies it without repeats into arrayListnewImg, which GalleryPagerAdapter pages over. Each
 * page the adapter creates loads Utils.srcImg plus the path with Glide. It shows the bitmap both
 * in a SubsamplingScaleImageView and in a new thumbnail appended to _thumbnails.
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

public class ZoomBazaarImage extends AppCompatActivity {

    public static final String TAG = "ZoomBazzarImage";
    @BindView(R.id.pager)
    ViewPager _pager;
    @BindView(R.id.thumbnails)
    LinearLayout _thumbnails;
    String canName;
    String image;
    String imgPath;
    SharedPreferences sharePref;
    Toolbar toolbar;
    ImageButton close;
    ArrayList<String> arrayListImg = new ArrayList<>();
    String imagepath = "";
    LinearLayout navigateview;
    int i = 0;
    /**
     * De-duplicated list the adapter pages over, with the main image first.
     */
    ArrayList<String> arrayListnewImg = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#000000"));
        setSupportActionBar(toolbar);

        // Fills the @BindView fields _pager and _thumbnails. It must follow setContentView and
        // come before any use of them.
        ButterKnife.bind(this);
        close = findViewById(R.id.btn_close);

        TextView textView = (TextView) toolbar.findViewById(R.id.title);
        textView.setVisibility(View.INVISIBLE);

        sharePref =getSharedPreferences("app", Context.MODE_PRIVATE);
        close.setVisibility(View.GONE);
        navigateview = (LinearLayout)findViewById(R.id.navigateview);
        navigateview.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        try {
            // Without the arrayV extra this returns null. toString then throws, the exception is
            // caught, and the list is replaced by an empty one below.
            arrayListImg = getIntent().getStringArrayListExtra("arrayV");
            System.out.println("arrVVV:" + arrayListImg.toString());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (arrayListImg == null) {
            arrayListImg = new ArrayList<>();
        }
        imagepath = getIntent().getStringExtra("imagePa1");
        System.out.println("arrVVV1213:" + imagepath + ", " + imagepath);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Inserting at index 0 makes the main image the first page and the copy kept by
        // de-duplication. For example, arrayV [a.jpg, b.jpg] with imagePa1 b.jpg gives [b.jpg,
        // a.jpg, b.jpg], then [b.jpg, a.jpg].
        arrayListImg.add(0, imagepath);
        System.out.println("arraySizes:" + arrayListImg.size());
        // Copy the images, skipping duplicates.
        for (int i = 0; i < arrayListImg.size(); i++) {

            // Keeps the first occurrence of each path, in the original order.
            if (!arrayListnewImg.contains(arrayListImg.get(i))) {


                arrayListnewImg.add(arrayListImg.get(i));
            }
        }

        GalleryPagerAdapter pager = new GalleryPagerAdapter(this);
        _pager.setAdapter(pager);
        // Keeping every page alive stops the pager from destroying and recreating pages, which
        // would append another thumbnail each time. The list always holds at least the main path.
        _pager.setOffscreenPageLimit(arrayListnewImg.size());
    }

    class GalleryPagerAdapter extends PagerAdapter {

        Context _context;
        LayoutInflater _inflater;

        public GalleryPagerAdapter(Context context) {
            _context = context;
            _inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return arrayListnewImg.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The cast requires the root of pager_gallery_item_new to be a LinearLayout, and
            // destroyItem relies on the same.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = _inflater.inflate(R.layout.pager_gallery_item_new, container, false);
            container.addView(itemView);


            // Sets the thumbnail size based on the layout of the ViewPager
            int thumbnailMargin = _thumbnails.getPaddingTop();
            // The height is the bottom margin of the ViewPager minus the
            // thumbnail padding on both sides
            int thumbnailHeight = ((FrameLayout.LayoutParams) _pager.getLayoutParams()).bottomMargin
                    - thumbnailMargin * 2;

            // Gives a square thumbnail. For example, a bottom margin of 100 px and padding of 10
            // px give 80 x 80 with a 10 px gap on the right.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(thumbnailHeight, thumbnailHeight);
            params.setMargins(0, 0, thumbnailMargin, 0);

            final ImageView thumbView = new ImageView(_context);

            thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            thumbView.setLayoutParams(params);

            thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "Thumbnail clicked");

                    // position is captured per page, so each thumbnail jumps to the page it was
                    // made with.
                    _pager.setCurrentItem(position);


                }
            });

            // The thumbnail is appended when its page is created, so the strip fills as pages are
            // built.
            _thumbnails.addView(thumbView);

            final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) itemView.findViewById(R.id.image);


            // One bitmap load feeds both the zoomable page and its thumbnail. Neither shows
            // anything until the bitmap arrives.
            Glide.with(_context).load(Utils.srcImg+arrayListnewImg.get(position)).asBitmap().into(new SimpleTarget<Bitmap>() {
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
            container.removeView((LinearLayout) object);
        }

    }
}
