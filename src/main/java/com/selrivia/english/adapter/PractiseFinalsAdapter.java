/*
 * Shows one WordListEntity per row, writing its id into tv_no and its title into tv_sheng_mu,
 * inside whatever layout id the caller passes.
 */
package com.selrivia.english.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrivia.english.R;
import com.selrivia.english.model.WordListEntity;

import java.util.List;

public class PractiseFinalsAdapter extends BaseQuickAdapter<WordListEntity, BaseViewHolder> {

    public PractiseFinalsAdapter(Context context, int layoutResId, @Nullable List<WordListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, WordListEntity item) {
        TextView tvShengMu = helper.getView(R.id.tv_sheng_mu);
        // Appending an empty string turns the int id into text; an int passed alone would be
        // treated as a string resource id.
        helper.setText(R.id.tv_no, item.getId()+"");
        tvShengMu.setText(item.getTitle());

    }
}
