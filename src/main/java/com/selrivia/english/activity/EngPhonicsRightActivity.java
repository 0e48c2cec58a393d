/*
 * A titled screen opened through newIntent, whose title extra initTitle consumes. It inflates its
 * layout and fills a ViewPager with three TheToneRulesFragment pages, one for each page index. A
 * left-to-right bottom drag closes it.
 */
package com.selrivia.english.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selrivia.english.R;
import com.selrivia.english.fragment.TheToneRulesFragment;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.OnBottomDragListener;

/**
 * The pinyin rules: one TheToneRulesFragment page for each of the types 0, 1 and 2.
 */
public class EngPhonicsRightActivity extends BaseActivity implements OnBottomDragListener {
    public ViewPager viewPager;

    public static Intent newIntent(Context context, String title) {
        return new Intent(context, EngPhonicsRightActivity.class).putExtra("INTENT_TITLE", title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second argument passes this activity as the OnBottomDragListener whose onDragBottom
        // is below.
        setContentView(R.layout.eng_phonics_right_activity, this);
        initTitle();
        viewPager = findView(R.id.viewPager);
        // FragmentPagerAdapter keeps the pages it creates in the FragmentManager, so getItem runs
        // only when a page is first needed.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 3;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The page index 0 to 2 is passed on as the rules type.
                return TheToneRulesFragment.newInstance(position);
            }
        });
    }

    @Override
    public void onDragBottom(boolean rightToLeft) {
        // rightToLeft false means a left-to-right drag, the only direction that closes the screen.
        if (!rightToLeft) {
            finish();
        }
    }
}
