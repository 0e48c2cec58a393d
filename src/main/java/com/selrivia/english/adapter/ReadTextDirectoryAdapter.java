/*
 * Fills tv_title of each item_read_text_directory row with the title of a ReadTextDirectoryEntity;
 * the adapter keeps no state of its own and sets no click handling.
 */
package com.selrivia.english.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrivia.english.R;
import com.selrivia.english.model.ReadTextDirectoryEntity;

import java.util.List;

public class ReadTextDirectoryAdapter extends BaseQuickAdapter<ReadTextDirectoryEntity, BaseViewHolder> {
    public ReadTextDirectoryAdapter(@Nullable List<ReadTextDirectoryEntity> data) {
        super(R.layout.item_read_text_directory, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ReadTextDirectoryEntity item) {
        TextView tvTitle= helper.getView(R.id.tv_title);
        tvTitle.setText(item.getTitle());
    }
}
