package com.ty.xdd.chat.myactivity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ty.xdd.chat.R;
import com.ty.xdd.chat.ui.LoginActivity;
import com.ty.xdd.chat.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页: shown once, on the first launch, before the login screen.
 */
public class StartActivity extends Activity implements View.OnClickListener {

    /**
     * One page per colour.
     */
    private static final int[] PAGE_COLORS = {Color.rgb(0x3b, 0x8e, 0xd8), Color.rgb(0x4c, 0xaf, 0x50),
            Color.rgb(0xff, 0x98, 0x00)};

    private ViewPager viewPager;
    private Button intoButton;
    private List<View> pages = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        intoButton = (Button) findViewById(R.id.into_mainactivity);
        for (int color : PAGE_COLORS) {
            ImageView page = new ImageView(this);
            page.setBackgroundColor(color);
            pages.add(page);
        }
        viewPager.setAdapter(new GuideAdapter());
        intoButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The guide is left for the login screen and not kept on the back stack.
        IntentUtil.StartIntent(this, LoginActivity.class);
    }

    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
