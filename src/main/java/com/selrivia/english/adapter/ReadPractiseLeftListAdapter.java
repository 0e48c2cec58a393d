/*
 * Lists plain strings in tv_sheng_mu and colours each row from a parallel selections list:
 * selected rows get #FFCC33 text on white, and the others get #999999 on #F3F4F5.
 */
package com.selrivia.english.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrivia.english.R;

import java.util.List;

public class ReadPractiseLeftListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * The list is indexed by adapter position and read on every bind. It must therefore be
     * assigned, and be at least as long as the data, before any row is shown.
     */
    public List<Boolean> selections;

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_sheng_mu,item);
        TextView tvShengMu= helper.getView(R.id.tv_sheng_mu);
        if(selections.get(helper.getAdapterPosition())){
            tvShengMu.setTextColor(Color.parseColor("#FFCC33"));
            tvShengMu.setBackgroundColor(Color.parseColor("#ffffff"));
        }else {
            tvShengMu.setTextColor(Color.parseColor("#999999"));
            tvShengMu.setBackgroundColor(Color.parseColor("#F3F4F5"));
        }
    }

    protected ReadPractiseLeftListAdapter() {
        super(0);
    }
}
