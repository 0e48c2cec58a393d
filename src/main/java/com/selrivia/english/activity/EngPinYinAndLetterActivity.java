/*
 * A titled host screen that places one EngAlphabetTabFragment in its container and closes on a
 * left-to-right bottom drag.
 */
package com.selrivia.english.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selrivia.english.R;
import com.selrivia.english.fragment.EngAlphabetTabFragment;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.OnBottomDragListener;

/**
 * 英文字母: hosts EngAlphabetTabFragment (letters and phonics pages).
 */
public class EngPinYinAndLetterActivity extends BaseActivity implements OnBottomDragListener {

    public static Intent newIntent(Context context, String title) {
        return new Intent(context, EngPinYinAndLetterActivity.class).putExtra("INTENT_TITLE", title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_host_activity, this);
        initTitle();
        // replace rather than add: after the activity is recreated, a fresh fragment takes the
        // place of any restored one in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, new EngAlphabetTabFragment()).commit();
    }

    @Override
    public void onDragBottom(boolean rightToLeft) {
        if (!rightToLeft) {
            finish();
        }
    }
}
