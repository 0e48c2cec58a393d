/*
 * Two-page pager for letter pronunciation and phonics, with each page headed by a custom tab view.
 * initView binds the TabLayout and ViewPager, initData attaches the adapter, builds the tab views
 * and styles the first tab as selected, and initEvent adds the listeners, so these must run in
 * that order. Moving to a page posts LetterPageEvent for page 0 or PhonicsPageEvent for page 1 on
 * EventBus, while tab selection switches the header color and shows the selected tab's image.
 */
package com.selrivia.english.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;


import com.google.android.material.tabs.TabLayout;
import com.selrivia.common.event.LetterPageEvent;
import com.selrivia.common.event.PhonicsPageEvent;
import com.selrivia.english.R;

import org.greenrobot.eventbus.EventBus;

import zuo.biao.library.base.BaseFragment;

/**
 * 拼音与字母
 */
public class EngAlphabetTabFragment extends BaseFragment implements View.OnClickListener {


    /**
     * The array length sets both the page count and the number of custom tab views.
     */
    public String[] titles = new String[]{"英文字母发音", "自然拼读发音"};
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public void initData() {
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), titles, context);
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 3 keeps both page fragments alive when switching.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        // Custom views are set after setupWithViewPager because that call creates the tabs from
        // the adapter. Views set earlier would belong to tabs that get replaced.
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(adapter.createTabView(i));
            }
        }
        // The first tab's selected style is applied by hand. The tab listener is only attached
        // later in initEvent() and does not fire for the initial selection.
        viewPager.setCurrentItem(0);
        View view = tabLayout.getTabAt(0).getCustomView();
        TextView tvHeader = view.findViewById(R.id.tv_header);
        tvHeader.setTextColor(getResources().getColor(R.color.topbar_bg_black));
        view.findViewById(R.id.iv_header).setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.eng_alphabet_phonics_fragment);
        argument = getArguments();
        initView();
        initData();
        initEvent();
        return view;
    }

    public void initEvent() {
        // Extending TabLayoutOnPageChangeListener and calling super keeps the tab strip in step
        // with swipes. No event is posted for the initial page, because this listener is added
        // after setCurrentItem(0).
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    EventBus.getDefault().post(new LetterPageEvent());
                }
                if (position == 1) {
                    EventBus.getDefault().post(new PhonicsPageEvent());
                }
            }
        });
        // The styles mirror createTabView. A selected tab gets the dark color and a visible image;
        // an unselected tab goes back to the indicator color and a hidden image.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView tvHeader = view.findViewById(R.id.tv_header);
                tvHeader.setTextColor(getResources().getColor(R.color.topbar_bg_black));
                view.findViewById(R.id.iv_header).setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView tvHeader = view.findViewById(R.id.tv_header);
                tvHeader.setTextColor(getResources().getColor(R.color.indicator_enter));
                view.findViewById(R.id.iv_header).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });
    }

    public void initView() {
        tabLayout = findView(R.id.tabLayout);
        viewPager = findView(R.id.viewPager);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Inner class, so it can reach the fragment's getResources for the tab colors.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public String[] titles;
        public Context context;

        public TabPagerAdapter(@NonNull FragmentManager fm, String[] titles, Context context) {
            super(fm);
            this.titles = titles;
            this.context = context;
        }

        /**
         * 生成TabLayout的项
         */
        public View createTabView(int position) {
            // Inflated without a parent, so the root layout params in the XML are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.item_pinyin_tab_header, null);
            TextView tvHeader = view.findViewById(R.id.tv_header);
            tvHeader.setText(titles[position]);
            // Every tab starts with the unselected style. initData() restyles the first one.
            tvHeader.setTextColor(getResources().getColor(R.color.indicator_enter));
            view.findViewById(R.id.iv_header).setVisibility(View.INVISIBLE);
            return view;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            // Position 0 gets the letters page; every other position gets the phonics page.
            if (position == 0) {
                return PinYinAndLetterFragment.newInstance(position);
            } else {
                return EngPhonicsRightFragment.newInstance();
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
