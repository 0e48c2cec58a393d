/*
 * Lists other apps fetched from the server and sends a tapped entry to an app-store page for its
 * package. initView gives the RecyclerView a linear layout manager, then initData starts the
 * request. Its callback parses the list, builds a MoreAppAdapter and attaches it. Tapping an item
 * stores a preference flag keyed by its package name, hides that row's red point and calls
 * openAppMarket.
 */
package com.selrivia.english.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.selrivia.common.util.ApiCode;
import com.selrivia.common.util.JsonUtil;
import com.selrivia.common.util.AudioUrlBuilder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selrivia.english.R;
import com.selrivia.english.adapter.MoreAppAdapter;
import com.selrivia.english.model.MoreItem;

import zuo.biao.library.interfaces.OnBottomDragListener;
import zuo.biao.library.interfaces.OnHttpResponseListener;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;

public class MoreAppActivity extends BaseActivity implements
        OnBottomDragListener{
    public RecyclerView recyclerView;
    /**
     * Replaced wholesale by the parsed response; no adapter exists until a fetch succeeds, so the
     * list shows nothing before that.
     */
    public List<MoreItem> items = new ArrayList<>();
    public static Intent newIntent(Context context, String name) {
        return new Intent(context, MoreAppActivity.class).putExtra("INTENT_TITLE", name);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_app_activity, this);
        intent = getIntent();
        intent.getStringExtra("INTENT_TITLE");

        initView();
        initData();
        initEvent();
    }

    public void initView() {
        initTitle();
        recyclerView = findView(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public void initData() {

        AudioUrlBuilder.fetchMoreApps(0, new OnHttpResponseListener() {
            @Override
            public void onHttpResponse(int requestCode, String result, Exception e) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    if (jsonObject != null) {
                        // Unlike the other screens, status is compared with equals on the raw
                        // value, so a status that is not an Integer fails the check instead of
                        // throwing. A failed check or empty data leaves the list without an
                        // adapter.
                        if (jsonObject.get("status") != null &&  jsonObject.get("status").equals(ApiCode.STATUS_SUCCESS)
                                && jsonObject.get("success") != null && (boolean)jsonObject.get("success") ) {
                            if (!StringUtils.isEmpty(jsonObject.getString("data"))){
                                 items = JsonUtil.parseArray(jsonObject.getString("data"),MoreItem.class);
                                final MoreAppAdapter adapter = new MoreAppAdapter(items);
                                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                                        MoreItem item = (MoreItem)quickAdapter.getItem(position);
                                        // Stores true under the item's package name and hides that
                                        // row's red point directly, so the change shows before any
                                        // rebind.
                                        SPUtils.getInstance().put(item.getAndroidPackage() ,true);
                                        view.findViewById(R.id.tv_red_point).setVisibility(View.GONE);
                                        openAppMarket(item.getAndroidPackage());
                                    }
                                });
                                recyclerView.setAdapter(adapter);
                            }
                        }
                    }
                } catch (Exception e1) {
                    // Parse errors are only printed, and the screen keeps whatever list it had.
                    e1.printStackTrace();
                }
            }
        });

    }

    public void initEvent() {

    }

    @Override
    public void onDragBottom(boolean rightToLeft){

        if (!rightToLeft) {
            finish();
        }
    }

    public  void openAppMarket(String packageName) {
        // 构建一个跳转到对应应用的 Intent
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + packageName));

        // 检查是否有安装好的应用商店可以处理该 Intent
        if (intent.resolveActivity(getPackageManager()) != null) {
            // 存在可用的应用商店，启动应用商店
            startActivity(intent);
        } else {
            // 没有可用的应用商店，使用浏览器打开应用商店链接
            Uri uri = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=" + packageName);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
}
