/*
 * Lists word groups, each with a title and a four-column grid of word cards served by the inner
 * WordContentAdapter. Each bind builds a new inner adapter for the group's list and a new grid
 * manager, overwriting the public fields. Tapping a card hands its entry to
 * WordAfterClassActivity.openCardDetail.
 */
package com.selrivia.english.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrivia.english.R;
import com.selrivia.english.activity.WordAfterClassActivity;
import com.selrivia.english.adapter.decoration.WordItemDecoration;
import com.selrivia.english.model.WordAfterClassEntity;

import java.util.List;

public class WordAfterClassAdapter extends BaseQuickAdapter<WordAfterClassEntity, BaseViewHolder> {
    /**
     * These fields hold the inner adapter and grid manager of the row bound last, since convert
     * replaces them every time.
     */
    public WordContentAdapter contentAdapter;
    public GridLayoutManager gridLayoutManager;
    public WordAfterClassActivity activity;

    public WordAfterClassAdapter(WordAfterClassActivity activity, @Nullable List<WordAfterClassEntity> data) {
        super(R.layout.item_word_after_class, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, WordAfterClassEntity item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getTitle());

        RecyclerView rvBaseRecycler = helper.getView(R.id.rvBaseRecycler);

        contentAdapter = new WordContentAdapter();
        contentAdapter.setNewData(item.getList());

        gridLayoutManager = new GridLayoutManager(activity, 4);
        rvBaseRecycler.setLayoutManager(gridLayoutManager);

        // item 的间隔，重新绑定时不重复添加
        if (rvBaseRecycler.getItemDecorationCount() == 0) {
            rvBaseRecycler.addItemDecoration(new WordItemDecoration());
        }

        rvBaseRecycler.setAdapter(contentAdapter);
    }


    /**
     * It is an inner class so its click listeners can call the enclosing adapter's activity.
     */
    public class WordContentAdapter extends BaseQuickAdapter<WordAfterClassEntity.WordAfterClassContentEntity, BaseViewHolder> {
        public WordContentAdapter() {
            super(R.layout.item_word_after_class_content);
        }

        @Override
        public void convert(BaseViewHolder helper, WordAfterClassEntity.WordAfterClassContentEntity item) {
            TextView tvContent = helper.getView(R.id.tv_content);
            // The listener is set again on every bind, capturing the current item, so a recycled
            // card opens the word it now shows.
            tvContent.setOnClickListener(v -> {
                activity.openCardDetail(item);
            });
            tvContent.setText(item.getTitle());
        }
    }

}
