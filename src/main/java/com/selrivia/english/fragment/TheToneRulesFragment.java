/*
 * Shows one of three rule images chosen by an int type. It posts a ToneRulesShownEvent at most
 * once per instance. newInstance stores the type under "TYPE". onCreateView reads the type, binds
 * the ImageView and loads the matching drawable through Glide. onActivityCreated checks
 * getUserVisibleHint and sets visibleToUser. The shouldPostEvent flag is cleared after the first
 * post, so later calls do not post again.
 */
package com.selrivia.english.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.selrivia.common.event.ToneRulesShownEvent;

import com.selrivia.english.R;

import org.greenrobot.eventbus.EventBus;

import zuo.biao.library.base.BaseFragment;

public class TheToneRulesFragment extends BaseFragment {

    public ImageView ruleImage;

    /**
     * 0, 1 and 2 each pick a drawable. Any other value leaves the image empty.
     */
    public int type = 0;

    /**
     * fragment是否可见
     */
    public boolean visibleToUser = false;

    /**
     * Cleared by postEventIfVisible after it posts, which limits each instance to one event.
     */
    public boolean shouldPostEvent = true;

    public static TheToneRulesFragment newInstance(int type) {
        TheToneRulesFragment fragment = new TheToneRulesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.the_tone_rules_fragment);

        argument = getArguments();
        if(argument != null) {
            type = argument.getInt("TYPE");
        }

        findViews();
        loadRuleImage();
        initData();

        return view;
    }

    public void loadRuleImage() {
        // -1 marks "no match". For example, type 3 leaves resid at -1, so Glide is never called.
        int resid = -1;

        if (type == 0) {
            resid = R.drawable.considering_the_rules;
        } else if (type == 1) {
            resid = R.drawable.tone_of_voice_formula;
        } else if (type == 2) {
            resid = R.drawable.spelling_rules;
        }
        
        if (ruleImage != null && resid != -1) {
            Glide.with(context).load(resid).into(ruleImage);
        }
    }

    public void initData() {
    }

    public void findViews() {
        ruleImage = findView(R.id.the_tone_rules_fragment_iv);
    }

    public void onVisible() {
        postEventIfVisible();
    }

    /**
     * Both flags must be true. After one post, shouldPostEvent is false and later calls do
     * nothing.
     */
    public final void postEventIfVisible() {
        if (visibleToUser && shouldPostEvent) {
            EventBus.getDefault().post(new ToneRulesShownEvent());
            shouldPostEvent = false;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getUserVisibleHint()) {
            visibleToUser = true;

            // onVisible posts the event here. The postEventIfVisible call below then finds
            // shouldPostEvent false, so only one event goes out.
            if (shouldPostEvent) {
                onVisible();
            }
            postEventIfVisible();
        }
    }
}
