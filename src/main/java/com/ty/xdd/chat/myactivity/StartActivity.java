/*
 * Shows guide pages in a ViewPager, one plain coloured ImageView for each entry of PAGE_COLORS,
 * built and dropped on demand by GuideAdapter. The button on the page starts LoginActivity through
 * IntentUtil.
 */
package com.ty.xdd.chat.myactivity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ty.xdd.chat.R;
import com.ty.xdd.chat.ui.LoginActivity;
import com.ty.xdd.chat.utils.IntentUtil;

/**
 * 引导页: shown once, on the first launch, before the login screen.
 */
public class StartActivity extends Activity implements View.OnClickListener {

    /**
     * One page per colour.
     */
    private static final int[] PAGE_COLORS = {Color.rgb(0x3b, 0x8e, 0xd8), Color.rgb(0x4c, 0xaf, 0x50),
            Color.rgb(0xff, 0x98, 0x00)};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ((ViewPager) findViewById(R.id.viewpager)).setAdapter(new GuideAdapter());
        findViewById(R.id.into_mainactivity).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The guide is left for the login screen and not kept on the back stack.
        IntentUtil.StartIntent(this, LoginActivity.class);
    }

    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows the array, so adding a colour adds a page.
            return PAGE_COLORS.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its own view, so the object returned by instantiateItem is compared by
            // identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView page = new ImageView(StartActivity.this);
            page.setBackgroundColor(PAGE_COLORS[position]);
            // The page must be added to the container here, or the pager shows nothing for this
            // position.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages that leave the pager's kept range are removed here and rebuilt by
            // instantiateItem when they come back.
            container.removeView((View) object);
        }
    }
}
