/*
 * Shows character sections, each with an optional title and a four-column grid of pinyin and hanzi
 * cells; multitone characters are coloured blue. Tapping a character checks the stored
 * "LITERACY_TABLE_PINYIN_STATUS" flag. When it is true, all sections are handed to
 * SvgDetailActivity, which is then opened. When it is false, the pinyin audio URL is posted as an
 * AudioEvent; the first tap reveals the pinyin and later taps shake the character.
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
import com.selrivia.common.event.AudioEvent;
import com.selrivia.common.observer.ActivityObserver;
import com.selrivia.common.observer.ObserverCallback;
import com.selrivia.common.util.AnimUtil;
import com.selrivia.common.util.AudioUrlBuilder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrivia.english.R;
import com.selrivia.english.activity.SvgDetailActivity;
import com.selrivia.english.model.LiteracyTableEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class LiteracyTableAdapter
		extends BaseQuickAdapter<LiteracyTableEntity, BaseViewHolder> {

	/**
	 * The same list given to super. All of it is handed to SvgDetailActivity when a character
	 * opens the detail view.
	 */
	public List<LiteracyTableEntity> tables;
	public Activity activity;
	public LiteracyTableContentAdapter contentAdapter;
	public GridLayoutManager layoutManager;

	public LiteracyTableAdapter(@NonNull Activity activity, @Nullable List<LiteracyTableEntity> data) {
		super(R.layout.item_new_words_after_class_directory, data);
		this.activity = activity;
		this.tables = data;
	}


	@Override
	public void convert(BaseViewHolder helper, LiteracyTableEntity entity) {
		RelativeLayout rl_item_title = helper.getView(R.id.rl_item_title);
		TextView tv_title = helper.getView(R.id.tv_title);
		RecyclerView mRecyclerView = helper.getView(R.id.rvBaseRecycler);

		// An empty title hides the whole header row.
		if (StringUtils.isEmpty(entity.getTitle())) {
			rl_item_title.setVisibility(View.GONE);
		} else {
			rl_item_title.setVisibility(View.VISIBLE);

			tv_title.setText(entity.getTitle());
		}

		// A new content adapter is made per bound section. contentAdapter and layoutManager only
		// keep the last one.
		contentAdapter = new LiteracyTableContentAdapter();
		contentAdapter.attachActivity(activity);
		contentAdapter.setNewData(entity.getList());
		layoutManager = new GridLayoutManager(activity, 4);
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setAdapter(contentAdapter);
	}

	public class LiteracyTableContentAdapter
			extends BaseQuickAdapter<LiteracyTableEntity.LiteracyTableContentEntity, BaseViewHolder> {
		public LiteracyTableContentAdapter() {
			super(R.layout.item_new_words_after_class_directory_content);
		}

		public void attachActivity(Activity activity) {
			ActivityObserver stopVideoListener = new ActivityObserver(activity);
			stopVideoListener.setCallback(new ObserverCallback() {
			});
		}

		@Override
		public void convert(BaseViewHolder helper, LiteracyTableEntity.LiteracyTableContentEntity entity) {
			TextView tv_content_pinyin = helper.getView(R.id.tv_item_content_pinyin);
			TextView tv_content_chinese = helper.getView(R.id.tv_item_content_chinese_characters);

			int multitone = entity.getMultitone();

			// Only multitone == 1 gets blue; any other value, 0 included, gets gray.
			if (multitone == 1) {
				tv_content_pinyin.setTextColor(mContext.getResources().getColor(R.color.blue));
				tv_content_chinese.setTextColor(mContext.getResources().getColor(R.color.blue));
			} else {
				tv_content_pinyin.setTextColor(mContext.getResources().getColor(R.color.gray_3));
				tv_content_chinese.setTextColor(mContext.getResources().getColor(R.color.gray_3));
			}

			// Until the pinyin is revealed, the cell shows "?".
			if (entity.isShowPinYin()) {
				tv_content_pinyin.setText(entity.getPinyinTitle());
			} else {
				tv_content_pinyin.setText("?");
			}

			tv_content_chinese.setText(entity.getHanzi());

			tv_content_chinese.setOnClickListener(v -> {
				// SPUtils.getBoolean returns false when the key is absent, so the default tap
				// plays audio instead of opening the detail view.
				if (SPUtils.getInstance().getBoolean("LITERACY_TABLE_PINYIN_STATUS")) {
					// Appends every section to the static list on SvgDetailActivity before
					// starting it.
					SvgDetailActivity.literacyTables.addAll(tables);
					ActivityUtils.startActivity(SvgDetailActivity.newIntent(mContext, 1L, 0, entity.getId()));
				} else {
					playPinyinAudio(entity);

					if (!entity.isShowPinYin()) {
						// notifyItemChanged only schedules a rebind. The flag set right after it
						// is already true when convert runs again, so the cell then shows its
						// pinyin.
						notifyItemChanged(helper.getPosition());

						entity.setShowPinYin(true);
					} else {
						AnimUtil.shake(tv_content_chinese);
					}
				}
			});
		}

		public final void playPinyinAudio(LiteracyTableEntity.LiteracyTableContentEntity entity) {
			// The event is posted with plain post, not postSticky, so only subscribers registered
			// at that moment get it. WordCardDetailActivity.onEvent plays it only if the URL ends
			// in "mp3".
			String url = AudioUrlBuilder.getPinyinAudioUrl(0, entity.getPinyin(), entity.getTone());
			EventBus.getDefault().post(new AudioEvent(url));
		}
	}
}
