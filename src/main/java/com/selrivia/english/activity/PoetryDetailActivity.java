/*
 * Requests one poem as soon as the screen is created. It then fills the title, writer and content
 * views from the answer's data object, or toasts the server's msg when the answer is not a
 * success.
 */
package com.selrivia.english.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selrivia.common.util.ApiCode;
import com.selrivia.common.util.AudioUrlBuilder;
import com.selrivia.common.util.ToastUtil;
import com.selrivia.english.R;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.OnHttpResponseListener;

/**
 * One poem: title, writer and text of the poem with the id in extra INTENT_POETRY_ID.
 */
public class PoetryDetailActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        // The caller adds INTENT_POETRY_ID itself; without it the request uses id 0.
        return new Intent(context, PoetryDetailActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poetry_detail_activity);

        AudioUrlBuilder.requestPoetryDetail(getIntent().getIntExtra("INTENT_POETRY_ID", 0), 0, new OnHttpResponseListener() {
            @Override
            public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                // On a network failure resultJson is null; no view is changed then.
                JSONObject json = JSON.parseObject(resultJson);
                if (json == null) {
                    return;
                }
                JSONObject poetry = json.getJSONObject("data");
                // Both status 200 and a data object are required. Integer.equals compares by
                // value, so a missing status simply fails the check.
                if (ApiCode.STATUS_SUCCESS.equals(json.getInteger("status")) && poetry != null) {
                    ((TextView) findView(R.id.tv_title)).setText(poetry.getString("title"));
                    ((TextView) findView(R.id.tv_writter)).setText(poetry.getString("writter"));
                    ((TextView) findView(R.id.tv_content)).setText(poetry.getString("content"));
                } else if (json.get("msg") != null) {
                    // The toast appears only when the envelope has msg; other failures leave the
                    // screen unchanged.
                    ToastUtil.show(json.getString("msg"));
                }
            }
        });
    }
}
