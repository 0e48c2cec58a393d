/*
 * Base for screens with a bottom tab bar. Subclasses supply the click-view ids, groups of views
 * whose selected state follows the tab, a fragment factory and a tab hook. initView resolves the
 * ids into view arrays, and it must run before initData and initEvent, which both read those
 * arrays. Both the first display and every click go through selectFragment, which hides the old
 * fragment and adds or shows the new one in one transaction.
 */
package com.selrivia.english.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import zuo.biao.library.base.BaseActivity;

/**
 * 底部标签页基类：点击第i个标签显示第i个Fragment，Fragment在第一次选中时才创建
 */
public abstract class BaseBottomTabActivity extends BaseActivity {

    public abstract int getFragmentContainerResId();

    public abstract int[] getTabClickIds();

    /**
     * 每一行是一组随选中状态变化的View，第j个对应第j个标签
     */
    public abstract int[][] getTabSelectIds();

    public abstract Fragment getFragment(int position);

    public abstract void selectTab(int position);

    public View[] vTabClickViews;
    public View[][] vTabSelectViews;
    public Fragment[] fragments;
    public int currentPosition = 0;

    public void initView() {
        int[] tabClickIds = getTabClickIds();
        vTabClickViews = new View[tabClickIds.length];
        for (int i = 0; i < tabClickIds.length; i++) {
            vTabClickViews[i] = findView(tabClickIds[i]);
        }
        int[][] tabSelectIds = getTabSelectIds();
        // Each row is sized to the number of tabs, so each id row is expected to hold one id per
        // tab.
        vTabSelectViews = new View[tabSelectIds.length][tabClickIds.length];
        for (int i = 0; i < tabSelectIds.length; i++) {
            for (int j = 0; j < tabSelectIds[i].length; j++) {
                vTabSelectViews[i][j] = findView(tabSelectIds[i][j]);
            }
        }
    }

    public void initData() {
        // One slot per tab, each null until that tab is first chosen. currentPosition, 0 by
        // default, picks the tab shown first.
        fragments = new Fragment[vTabClickViews.length];
        selectFragment(currentPosition);
    }

    public void initEvent() {
        for (int i = 0; i < vTabClickViews.length; i++) {
            final int position = i;
            vTabClickViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectFragment(position);
                }
            });
        }
    }

    /**
     * 选中标签并显示对应的Fragment
     */
    public void selectFragment(int position) {
        for (View[] views : vTabSelectViews) {
            for (int j = 0; j < views.length; j++) {
                // In every group, only the view at index position becomes selected.
                views[j].setSelected(j == position);
            }
        }
        // selectTab runs before the swap, so during the hook currentPosition still holds the
        // outgoing tab.
        selectTab(position);

        if (fragments[position] == null) {
            fragments[position] = getFragment(position);
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // On the first call both positions are 0, so nothing is hidden. Afterwards the old
        // fragment is hidden, not removed, which keeps its state.
        if (fragments[currentPosition] != null && currentPosition != position) {
            ft.hide(fragments[currentPosition]);
        }
        // Each fragment is added once; later selections only show it again.
        if (!fragments[position].isAdded()) {
            ft.add(getFragmentContainerResId(), fragments[position]);
        }
        ft.show(fragments[position]).commit();
        // Updated last, so the hide step above acted on the outgoing tab.
        currentPosition = position;
    }
}
