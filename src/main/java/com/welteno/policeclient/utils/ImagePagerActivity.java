/*
 * Pages through the URL array from the intent, one full-screen ImageView per page loaded with
 * Glide, and keeps the n/total indicator in step with the selected page. The starting page comes
 * from the intent or, after recreation, from the saved position; tapping any image closes the
 * screen.
 */
package com.welteno.policeclient.utils;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welteno.policeclient.R;
import com.welteno.policeclient.module.base.BaseActivity;

/**
 * 图片浏览：左右滑动查看 "image_urls"（网址或本地路径），从 "image_index" 开始，底部显示 "1/3"
 */
public class ImagePagerActivity extends BaseActivity {
    private static final String EXTRA_IMAGE_URLS = "image_urls";
    private static final String EXTRA_IMAGE_INDEX = "image_index";
    private static final String STATE_POSITION = "state_position";

    private ViewPager pager;
    private TextView indicatorTv;
    private String[] urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);

        // A missing extra becomes an empty array, so the adapter and indicator handle zero pages
        // instead of null.
        urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        if (urls == null) {
            urls = new String[0];
        }
        int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        if (savedInstanceState != null) {
            // The saved position wins over the intent's index, so rotation returns to the page the
            // user was on.
            index = savedInstanceState.getInt(STATE_POSITION, index);
        }

        pager = (ViewPager) findViewById(R.id.own_image_pager);
        indicatorTv = (TextView) findViewById(R.id.own_image_pager_indicator);
        pager.setAdapter(new ImageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // ViewPager clamps an out-of-range index, and the indicator reads getCurrentItem back so
        // it matches the page actually shown; onPageSelected does not fire when the page stays at
        // 0, hence the direct call.
        pager.setCurrentItem(index);
        showIndicator(pager.getCurrentItem());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current page so onCreate can restore it after recreation.
        outState.putInt(STATE_POSITION, pager.getCurrentItem());
    }

    private void showIndicator(int position) {
        if (urls.length == 0) {
            indicatorTv.setText("");
        } else {
            // Passes a one-based position and the total to the string resource, e.g. position 1 of
            // 3 shows 2/3.
            indicatorTv.setText(getString(R.string.own_image_pager_indicator, position + 1, urls.length));
        }
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a view matches only
            // its own page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // 点击图片关闭浏览
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Glide.with(this activity) ties the load to the activity's lifecycle, so pending
            // loads stop when the screen finishes.
            Glide.with(ImagePagerActivity.this).load(urls[position]).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's view when the pager drops it, so only pages near the current one
            // keep their views.
            container.removeView((View) object);
        }
    }
}
