/*
 * Shows groups of Chinese characters, each with an optional title and a four-column vertical grid
 * built by the inner WriteTableContentAdapter. Each card shows its pinyin, or a question mark
 * until the pinyin is revealed. Tapping a character opens SvgDetailActivity when the
 * LITERACY_TABLE_PINYIN_STATUS preference is true; otherwise it posts an AudioEvent for the pinyin
 * and reveals it, and a later tap on a revealed card shakes it. The group list given to the
 * constructor is kept so it can be handed to the detail screen.
 */
package com.selrivia.english.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.selrivia.common.observer.ActivityObserver;
import com.selrivia.common.observer.ObserverCallback;
import com.selrivia.common.event.AudioEvent;
import com.selrivia.common.util.AnimUtil;
import com.selrivia.common.util.AudioUrlBuilder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrivia.english.R;
import com.selrivia.english.activity.SvgDetailActivity;
import com.selrivia.english.model.WriteTableEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class WriteTableAdapter extends BaseQuickAdapter<WriteTableEntity, BaseViewHolder> {
    public WriteTableContentAdapter contentAdapter;
    public GridLayoutManager gridLayoutManager;
    public Activity activity;
    /**
     * This is the same list the adapter displays; its elements are appended to
     * SvgDetailActivity.entityList when a character opens the detail screen.
     */
    public List<WriteTableEntity> entities;

    public WriteTableAdapter(@NonNull Activity activity, @Nullable List<WriteTableEntity> data) {
        super(R.layout.item_new_words_after_class_directory, data);
        this.activity = activity;
        this.entities = data;
    }

    @Override
    public void convert(BaseViewHolder helper, WriteTableEntity item) {
        RelativeLayout rlTitle = helper.getView(R.id.rl_item_title);
        TextView tvTitle = helper.getView(R.id.tv_title);
        RecyclerView rvBaseRecycler = helper.getView(R.id.rvBaseRecycler);

        // An empty or null title hides the whole header row. Setting it VISIBLE again matters
        // because rows are recycled.
        if (StringUtils.isEmpty(item.getTitle())) {
            rlTitle.setVisibility(View.GONE);
        } else {
            rlTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(item.getTitle());
        }

        // A fresh inner adapter is built on each bind, so the public fields end up referring to
        // the row bound last.
        contentAdapter = new WriteTableContentAdapter();
        contentAdapter.initHelper(activity);
        contentAdapter.setNewData(item.getList());

        gridLayoutManager = new GridLayoutManager(activity, 4);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvBaseRecycler.setLayoutManager(gridLayoutManager);

        rvBaseRecycler.setAdapter(contentAdapter);
    }

    public class WriteTableContentAdapter extends BaseQuickAdapter<WriteTableEntity.WriteTableContentEntity, BaseViewHolder> {

        public WriteTableContentAdapter() {
            super(R.layout.item_new_words_after_class_directory_content);
        }

        public void initHelper(Activity activity) {
            ActivityObserver requester = new ActivityObserver(activity);
            requester.setCallback(new ObserverCallback() {
            });
        }

        @Override
        public void convert(BaseViewHolder helper, WriteTableEntity.WriteTableContentEntity item) {
            TextView tvItemContentPinyin = helper.getView(R.id.tv_item_content_pinyin);
            TextView tvItemContentChineseCharacters = helper.getView(R.id.tv_item_content_chinese_characters);

            if (item.isShowPinYin()) {
                tvItemContentPinyin.setText(item.getPinyinTitle());
            } else {
                tvItemContentPinyin.setText("?");
            }

            tvItemContentChineseCharacters.setText(item.getHanzi());

            tvItemContentChineseCharacters.setOnClickListener(v -> {
                // The preference reads false when absent, so by default a tap plays and reveals
                // the pinyin. When it is true, every group of this adapter is appended to the
                // static list, and the detail screen opens with the arguments 1L, 1 and the
                // character's id.
                if (SPUtils.getInstance().getBoolean("LITERACY_TABLE_PINYIN_STATUS")) {
                    SvgDetailActivity.entityList.addAll(entities);
                    ActivityUtils.startActivity(SvgDetailActivity.newIntent(mContext,1L,1,item.getId()));
                }else {
                    playPinyin(item);

                    // 显示拼音
                    if (!item.isShowPinYin()) {
                        // notifyItemChanged only schedules a rebind for a later layout pass, so
                        // the flag set just after is already true when the row redraws. The first
                        // tap reveals the pinyin; later taps shake the card.
                        notifyItemChanged(helper.getPosition());
                        item.setShowPinYin(true);
                    } else {
                        // 抖动当前卡片
                        AnimUtil.shake(tvItemContentChineseCharacters);
                    }
                }

            });
        }

        /**
         * 播放拼音
         */
        public final void playPinyin(WriteTableEntity.WriteTableContentEntity item) {
            // Playback is left to whoever subscribes to AudioEvent on the default EventBus.
            String pinyinUrl = AudioUrlBuilder.getPinyinAudioUrl(0, item.getPinyin(), item.getTone());
            EventBus.getDefault().post(new AudioEvent(pinyinUrl));
        }
    }
}
