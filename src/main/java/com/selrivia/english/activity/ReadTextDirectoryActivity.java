/*
 * Shows the units of the textbook the user picked and opens the reader on a unit's pages. onCreate
 * first wires an empty adapter to the list, then asks AudioUrlBuilder for the directory of the
 * stored book. The request callback either fills the adapter or shows a toast. A tap on a unit
 * hands all of its pages to TeacherReadTextActivity, with the first page as the starting one.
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
import com.selrivia.english.adapter.ReadTextDirectoryAdapter;
import com.selrivia.english.model.ChooseTextBookEntity;
import com.selrivia.english.model.ReadTextDirectoryEntity;

import java.util.ArrayList;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.OnBottomDragListener;

/**
 * 课本朗读: 所选课本的单元目录, 点单元从它的第一页开始朗读
 */
public class ReadTextDirectoryActivity extends BaseActivity implements OnBottomDragListener {

    /**
     * Starts empty and is filled only by setNewData in the request callback, so the list shows
     * nothing until a good reply arrives, or at all when no book is chosen.
     */
    public ReadTextDirectoryAdapter adapter = new ReadTextDirectoryAdapter(new ArrayList<>());

    public static Intent newIntent(Context context, String title) {
        return new Intent(context, ReadTextDirectoryActivity.class).putExtra("INTENT_TITLE", title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_text_directory_activity, this);
        initTitle();

        RecyclerView recyclerView = findView(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The unit's pages are copied into a new ArrayList, a Serializable type that putExtra
        // accepts whatever List getList returns. A unit with no pages opens nothing.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            ArrayList<ReadTextDirectoryEntity.PageEntity> pages = new ArrayList<>(adapter.getItem(position).getList());
            if (!pages.isEmpty()) {
                startActivity(TeacherReadTextActivity.getStartIntent(this)
                        .putExtra("TEACHER_CHOSED_SECTION", pages.get(0))
                        .putExtra("ALL_PAGES", pages));
            }
        });

        // Without a stored book, or with no book choice inside it, no request is made and no
        // progress dialog is shown.
        ChooseTextBookEntity textBook = UserManager.getInstance().getTextBook();
        if (textBook != null && textBook.textBook != null) {
            showProgressDialog(R.string.loading);
            AudioUrlBuilder.requestReadTextDirectory(textBook.textBook.teachingMaterialId, textBook.textBook.grade,
                    textBook.textBook.term, 0, (requestCode, resultJson, e) -> {
                        // The dialog is dismissed before parsing, so it closes on success and
                        // failure alike. A missing status compares unequal to success. When
                        // parseObject yields null, the toast falls back to get_failed instead of
                        // the server's msg.
                        dismissProgressDialog();
                        JSONObject jo = JSON.parseObject(resultJson);
                        if (jo != null && ApiCode.STATUS_SUCCESS.equals(jo.getInteger("status"))) {
                            adapter.setNewData(JsonUtil.parseArray(jo.getString("data"), ReadTextDirectoryEntity.class));
                        } else {
                            ToastUtil.show(jo != null ? jo.getString("msg") : getString(R.string.get_failed));
                        }
                    });
        }
    }

    @Override
    public void onDragBottom(boolean rightToLeft) {
        // Only a left-to-right drag closes the screen; a drag with rightToLeft true is ignored.
        if (!rightToLeft) {
            finish();
        }
    }
}
