/*
 * Lists the lecture pages of the stored textbook and starts TeacherReadTextActivity from the
 * tapped page. It works like the unit directory, but the reply is parsed straight into pages
 * rather than units. A tap passes every loaded page along with the chosen one.
 */
package com.selrivia.english.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selrivia.common.manager.UserManager;
import com.selrivia.common.util.ApiCode;
import com.selrivia.common.util.AudioUrlBuilder;
import com.selrivia.common.util.JsonUtil;
import com.selrivia.common.util.ToastUtil;
import com.selrivia.english.R;
import com.selrivia.english.adapter.TeacherExplanationAdapter;
import com.selrivia.english.model.ChooseTextBookEntity;
import com.selrivia.english.model.ReadTextDirectoryEntity;

import java.util.ArrayList;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.OnBottomDragListener;

/**
 * 名师讲解: 所选课本的讲解页列表, 点一页从这一页开始朗读
 */
public class TeacherExplanationActivity extends BaseActivity implements OnBottomDragListener {

    /**
     * Filled only by the reply. An empty reply gives an empty list, where no tap can happen.
     */
    public TeacherExplanationAdapter adapter = new TeacherExplanationAdapter(new ArrayList<>());

    public static Intent newIntent(Context context, String title) {
        return new Intent(context, TeacherExplanationActivity.class).putExtra("INTENT_TITLE", title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_explanation_activity, this);
        initTitle();

        RecyclerView recyclerView = findView(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // adapter.getData is copied into a fresh ArrayList for the ALL_PAGES extra, so the reader
        // gets the full list as one Serializable snapshot. The clicked page goes along as the
        // starting section.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> startActivity(TeacherReadTextActivity.getStartIntent(this)
                .putExtra("TEACHER_CHOSED_SECTION", adapter.getItem(position))
                .putExtra("ALL_PAGES", new ArrayList<>(adapter.getData()))));

        // Nothing is requested when no book has been picked.
        ChooseTextBookEntity textBook = UserManager.getInstance().getTextBook();
        if (textBook != null && textBook.textBook != null) {
            showProgressDialog(R.string.loading);
            AudioUrlBuilder.requestTeacherExplanation(textBook.textBook.teachingMaterialId, textBook.textBook.grade,
                    textBook.textBook.term, 0, (requestCode, resultJson, e) -> {
                        // The progress dialog closes on every reply before parsing. Success needs
                        // status equal to ApiCode.STATUS_SUCCESS. Otherwise the server msg is
                        // shown, or get_failed when the reply does not parse to an object.
                        dismissProgressDialog();
                        JSONObject jo = JSON.parseObject(resultJson);
                        if (jo != null && ApiCode.STATUS_SUCCESS.equals(jo.getInteger("status"))) {
                            adapter.setNewData(JsonUtil.parseArray(jo.getString("data"), ReadTextDirectoryEntity.PageEntity.class));
                        } else {
                            ToastUtil.show(jo != null ? jo.getString("msg") : getString(R.string.get_failed));
                        }
                    });
        }
    }

    @Override
    public void onDragBottom(boolean rightToLeft) {
        // Left-to-right drags close the page.
        if (!rightToLeft) {
            finish();
        }
    }
}
