/*
 * Fills tv_title of each item_teacher_explanation row with the title of a
 * ReadTextDirectoryEntity.PageEntity; it keeps no state of its own and handles no clicks.
 */
package com.selrivia.english.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrivia.english.R;
import com.selrivia.english.model.ReadTextDirectoryEntity;

import java.util.List;

public class TeacherExplanationAdapter extends BaseQuickAdapter<ReadTextDirectoryEntity.PageEntity, BaseViewHolder> {

    public TeacherExplanationAdapter(@Nullable List<ReadTextDirectoryEntity.PageEntity> data) {
        super(R.layout.item_teacher_explanation, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ReadTextDirectoryEntity.PageEntity item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getTitle());
    }
}
