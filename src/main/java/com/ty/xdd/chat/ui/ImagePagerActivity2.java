/*
 * Hosts a swipeable pager over every image of one friend-circle post, taken from the intent along
 * with the starting index. The adapter parses the post's JSON image list once to get the page
 * count, and each page is an ImageDetailFragment2 built for its position. A text indicator shows
 * the 1-based page number against the total, and the current page is saved and restored across
 * recreation.
 */
package com.ty.xdd.chat.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loveplusplus.demo.image.HackyViewPager;
import com.ty.api.bean.FriendCircle;
import com.ty.xdd.chat.R;

import java.util.List;

/**
 * @描述: 图片查看
 */
public class ImagePagerActivity2 extends FragmentActivity {

	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_FRIENDCIRCLEBEAN = "friendCircleBean";

	private static final String STATE_POSITION = "STATE_POSITION";

	private HackyViewPager mPager;

	private TextView indicator;

	private int pagerPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);

		// Defaults to the first image when no index is passed; a saved position read later takes
		// priority.
		pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		FriendCircle friendCircleBean = (FriendCircle) getIntent().getSerializableExtra(EXTRA_FRIENDCIRCLEBEAN);

		mPager = (HackyViewPager) findViewById(R.id.pager);
		ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), friendCircleBean);
		mPager.setAdapter(mAdapter);
		indicator = (TextView) findViewById(R.id.indicator);
		findViewById(R.id.save).setVisibility(View.GONE);
		// The indicator starts by showing page 1; onPageSelected adds 1 to the zero-based index,
		// so page 0 of 3 reads as 1 of 3.
		CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
		indicator.setText(text);
		// 更新下标
		mPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter().getCount());
				indicator.setText(text);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}

		mPager.setCurrentItem(pagerPosition);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the visible page so recreation reopens the same image instead of the intent's
		// index.
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
	}

	/**
	 * Each page's fragment comes from getItem, which passes the same post and position on to
	 * ImageDetailFragment2.newInstance.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public List<String> networkImages;
		public FriendCircle friendCircleBean;

		public ImagePagerAdapter(FragmentManager fm,FriendCircle friendCircleBean) {
			super(fm);
			this.friendCircleBean = friendCircleBean;
			Gson gson = new Gson();
			networkImages= gson.fromJson(friendCircleBean.getImagesPath(),
					new TypeToken<List<String>>(){}.getType());
		}

		@Override
		public int getCount() {
			return networkImages.size();
		}

		@Override
		public Fragment getItem(int position) {
			return ImageDetailFragment2.newInstance(position,friendCircleBean,ImagePagerActivity2.this);
		}
	}

}
