/*
 * Shows the contact-service page: a fixed layout with a title and no other logic, closed by a
 * left-to-right drag.
 */
package com.selrivia.english.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selrivia.english.R;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.OnBottomDragListener;

/**
 * 联系客服
 */
public class ServicesActivity extends BaseActivity implements OnBottomDragListener {

    /**
     * The page title travels in the INTENT_TITLE extra.
     */
    public static Intent newIntent(Context context, String title) {
        return new Intent(context, ServicesActivity.class).putExtra("INTENT_TITLE", title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.services_activity, this);
        intent = getIntent();
        initTitle();
    }

    @Override
    public void onDragBottom(boolean rightToLeft) {
        if (!rightToLeft) {
            finish();
        }
    }
}
