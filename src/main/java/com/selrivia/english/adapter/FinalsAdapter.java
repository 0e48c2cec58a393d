/*
 * Binds drawable resource ids into image cells for a five-per-row grid. Each cell is sized from
 * the screen width, and an id of -1 keeps an invisible spacer cell. A click hands the cell's view
 * and resource id to an optional listener.
 */
package com.selrivia.english.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrivia.english.R;

import java.util.ArrayList;

public class FinalsAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * Optional; while it is null, clicks do nothing.
     */
    public ItemClickListener itemClickListener;//点击事件的监听
    public Context context;
    /**
     * The same list given to super. The click handler reads the clicked id from it.
     */
    public ArrayList<Integer> items;
    public FinalsAdapter(Context context,int layoutResId, @Nullable ArrayList<Integer> data) {
        super(layoutResId, data);
        this.context = context;
        this.items = data;
    }

    public interface ItemClickListener{
        void onItemClick(View view,int imgId);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void convert(BaseViewHolder holder, Integer imageRes) {
        ImageView imageView = holder.getView(R.id.iv_item_finals);

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Five cells share the width left after dp2px(25f). If the screen is 1080 wide and dp2px(25f) is 75:
        // width = 1005 / 5 = 201, height = (int)(201 * 1.34) = 269.
        params.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(25f)) / 5 ;
        params.height = (int) ((ScreenUtils.getScreenWidth()-SizeUtils.dp2px(25f))/5 * 1.34);
        imageView.setLayoutParams(params);

        // INVISIBLE rather than GONE keeps the spacer's width, so the cells that follow stay in
        // their columns.
        if (imageRes != -1) {//为了占位
            imageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(imageRes).into(imageView);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }

        // The id is looked up by the holder's position at click time rather than captured at bind
        // time, so a recycled view reports the item it currently shows.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(imageView, items.get(holder.getPosition()));

                }
            }
        });
    }
}
