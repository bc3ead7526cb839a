/*
 * Pages through the CustomGallery entries passed in the intent under photoPaths and lets the user
 * toggle each entry's isSeleted flag from the title bar's right icon. The confirm button shows the
 * selected count, and the check icon is redrawn whenever the page or the flag changes. On confirm,
 * each selected photo is passed through ImageUtil.getimage on a background thread, and the results
 * are returned as the activity result under "all_path". The pager adapter holds the same list, so
 * toggles made here change the entries it shows.
 */
package cn.mivaro.common.imgpick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.mivaro.common.R;
import cn.mivaro.common.utils.DpPxUtil;
import cn.mivaro.common.utils.ImageUtil;
import cn.mivaro.common.utils.ThreadUtils;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PhotoPreviewActivity extends  ActivityWithTitle{
    public static final String INTENT_KEY_PHOTOS = "photoPaths";

    private ViewPager mViewPager;
    private TextView confirmTextView;
    private ArrayList<CustomGallery> photoPaths;
    /**
     * Created on the UI thread as the activity is built, so runnables posted from the worker run
     * on the main looper.
     */
    Handler handler=new Handler ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_photo_preview);
        // Callers must supply this extra, because the list is used below without a null check.
        photoPaths = (ArrayList<CustomGallery>) getIntent().getSerializableExtra(INTENT_KEY_PHOTOS);
        getView();
    }

    private void getView() {
        // Binds the title bar views from the base class. The empty back listener set next is
        // replaced further down by mClickListener.
        super.getView(R.string.blank_string);
        suitcase_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        confirmTextView = (TextView) findViewById(R.id.btnGalleryOk);
        confirmTextView.setOnClickListener(mClickListener);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page only redraws the check icon for that photo; the count on the
                // confirm button stays the same.
                CustomGallery photo = photoPaths.get(position);
                updateCheckStatus(photo);
                super.onPageSelected(position);
            }
        });
        // The adapter receives the same list object, so flag changes are visible to both.
        mViewPager.setAdapter(new PhtotPagerAdapter(this, photoPaths));
        suitcase_title.setBackground(null);
        suitcase_title.setBackgroundResource(R.color.black_a2f);
        // Icons are resized to 20dp squares and centered rather than stretched.
        Picasso.get().load(R.drawable.back_transparent_normal).resize(DpPxUtil.dip2px(this, 20), DpPxUtil.dip2px(this, 20)).into(suitcase_title_back);
        suitcase_title_back.setScaleType(ImageView.ScaleType.CENTER);
        suitcase_title_back.setOnClickListener(mClickListener);
        Picasso.get().load(R.drawable.gallert_icon_checked).resize(DpPxUtil.dip2px(this, 20), DpPxUtil.dip2px(this, 20)).into(suitcase_title_right_action);
        suitcase_title_right_action.setScaleType(ImageView.ScaleType.CENTER);
        suitcase_title_right_action.setOnClickListener(mClickListener);
        updateConfirmButton();
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnGalleryOk) {
                // The dialog shows itself in its constructor, so it is on screen before the worker
                // starts.
                final ProgressDialogCircle circle = new ProgressDialogCircle ( PhotoPreviewActivity.this,"loading",null );
                ThreadUtils.execute(new Runnable () {
                    @Override
                    public void run() {
                        // The array has one slot per photo, not one per selected photo, so
                        // unselected positions stay null. For example, three photos with only the
                        // second selected give {null, path, null}.
                        String[] all_path = new String[photoPaths.size()];
                        for (int i = 0; i < all_path.length; i++) {
                            if (photoPaths.get ( i ).isSeleted) {
                                all_path[i] = ImageUtil.getimage ( photoPaths.get ( i ).sdcardPath );
                            }
                        }
                        // Dismissal is posted to the UI thread because the dialog belongs to that
                        // thread.
                        handler.post ( new Runnable () {
                            @Override
                            public void run() {
                                circle.dismiss ();
                            }
                        } );
                        Intent data = new Intent().putExtra("all_path", all_path);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }});
            }
            if (v.getId() == R.id.suitcase_title_right_action) {
                // Toggles the photo on the current page, then refreshes both the icon and the
                // count.
                int index = mViewPager.getCurrentItem();
                CustomGallery photoModel = photoPaths.get(index);
                photoModel.isSeleted = !photoModel.isSeleted;
                updateCheckStatus(photoModel);
                updateConfirmButton();
            }
            if (v.getId() == R.id.suitcase_title_back) {
                finish();
            }
        }
    };

    /**
     * Chooses the checked or unchecked drawable from the flag without changing the flag.
     */
    private void updateCheckStatus(CustomGallery photoModel) {
        if (photoModel.isSeleted) {
            Picasso.get().load(R.drawable.gallert_icon_checked).resize(DpPxUtil.dip2px(this, 20), DpPxUtil.dip2px(this, 20)).into(suitcase_title_right_action);
        } else {
            Picasso.get().load(R.drawable.gallert_icon_unchecked).resize(DpPxUtil.dip2px(this, 20), DpPxUtil.dip2px(this, 20)).into(suitcase_title_right_action);
        }
    }

    /**
     * Recounts the flags across the whole list on each call, so two of five selected shows 确定(2).
     */
    private void updateConfirmButton() {
        int selectCount = 0;
        for (CustomGallery photoModel : photoPaths) {
            if (photoModel.isSeleted) {
                selectCount++;
            }
        }
        confirmTextView.setText("确定("+selectCount+")");
    }

    /**
     * Creates one full-size ImageView per page on demand and removes it when the pager discards
     * that page. The view itself is the page key, and isViewFromObject compares it by identity.
     */
    static class PhtotPagerAdapter extends PagerAdapter {
        private Context mContext;
        private ArrayList<CustomGallery> photoPaths;

        public PhtotPagerAdapter(Context context, ArrayList<CustomGallery> photos) {
            mContext = context;
            photoPaths = photos;
        }

        @Override
        public int getCount() {
            return photoPaths.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            // fit() waits until the view is measured before decoding, and centerInside keeps the
            // whole image visible within the page.
            Picasso.get().load("file://" + photoPaths.get(position).sdcardPath).fit().centerInside().into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
