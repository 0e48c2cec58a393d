/*
 * Shows the static video course intro layout. onCreateView inflates it, then calls findViews,
 * initData and initListeners in that order. All three are empty, so the screen loads no data and
 * handles no input.
 */
package com.selrivia.english.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.selrivia.english.R;

import zuo.biao.library.base.BaseFragment;

public class VideoCourseIntroFragment extends BaseFragment {
    public static VideoCourseIntroFragment newInstance() {
        return new VideoCourseIntroFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.video_course_intro_fragment);

        findViews();
        initData();
        initListeners();

        return view;
    }

    public void findViews() {
    }

    /**
     * Only delegates to the base class. There are no listeners or registrations to release.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void initData() {
    }

    public void initListeners() {
    }
}
