/*
 * Binds each MoreItem into a more_app_item row. Glide loads the icon into the image view, the
 * title and subtitle fill the two text views, and a red-point badge shows until SPUtils holds true
 * under the item's package name.
 */
package com.selrivia.english.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrivia.english.R;
import com.selrivia.english.model.MoreItem;

import java.util.List;

public class MoreAppAdapter extends BaseQuickAdapter<MoreItem, BaseViewHolder> {
    public MoreAppAdapter(@Nullable List<MoreItem> data) {
        super(R.layout.more_app_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MoreItem item) {
        ImageView ivEng = helper.getView(R.id.iv_eng);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvTitleSub = helper.getView(R.id.tv_title_sub);
        TextView tvRedPoint = helper.getView(R.id.tv_red_point);
        Glide.with(ivEng.getContext())
                .load(item.getIcon())
                .into(ivEng);
        tvTitle.setText(item.getTitle());
        tvTitleSub.setText(item.getSubTitle());
        // The item's Android package name is the preference key. An absent key reads as false, so
        // the badge stays visible until something stores true under that name.
        boolean visited = SPUtils.getInstance().getBoolean(item.getAndroidPackage());
        tvRedPoint.setVisibility(visited?View.INVISIBLE:View.VISIBLE);
    }
}
