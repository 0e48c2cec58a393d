/*
 * Runs one pinyin practice screen. It reads an initial and a final from the launching intent,
 * requests the matching practice items, places them in up to four tone slots, and for the chosen
 * slot shows the explanation, example and character strokes and plays a timed sequence of sounds.
 * populateTones builds toneItems, padding with nulls so that a tone's slot index matches its label
 * position. selectTone, resetToneStyles and showItem all read that padded list. Three
 * Handler/Runnable pairs schedule the final and whole-syllable sounds after the initial's video
 * clip. releaseVideo cancels those pending steps and blanks the shared player.
 */
package com.selrivia.english.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selrivia.common.bean.HanziStrokeData;
import com.selrivia.common.util.ApiCode;
import com.selrivia.common.util.AudioUrlBuilder;
import com.selrivia.common.util.HanziStrokeManager;
import com.selrivia.common.util.ToastUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.selrivia.english.R;
import com.selrivia.english.model.PinyinPractiseItemBean;
import com.selrivia.english.view.ChineseCharacterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.OnBottomDragListener;
import zuo.biao.library.interfaces.OnHttpResponseListener;
import zuo.biao.library.util.Log;
import zuo.biao.library.util.StringUtil;

public class ReadPractiseSvgActivity extends BaseActivity implements OnBottomDragListener, View.OnClickListener {

	public TextView tone1Text, tone2Text, tone3Text, tone4Text, initialText, final1Text, final2Text, pinyinText,
			explainText, exampleText, noCharacterText;
	public ChineseCharacterView characterView;
	public StandardGSYVideoPlayer videoPlayer;
	public ImageView midLeftImage, midCenterImage, midRightImage;

	/**
	 * Holds the raw server items, replaced by each successful response and sorted in place by tone
	 * in populateTones. It stays null until the first response arrives.
	 */
	public List<PinyinPractiseItemBean> practiseItems;
	/**
	 * Slot list read by index from the tone labels, so entries can be null for tones the response
	 * lacked. Every reader must check an entry before using it.
	 */
	public List<PinyinPractiseItemBean> toneItems = new ArrayList<PinyinPractiseItemBean>();

	/**
	 * Taken from the INTENT_USER_ID extra, defaulting to 0, and incremented by a forward bottom
	 * drag.
	 */
	public long currentIndex = 0l;
	/**
	 * Each pair holds one delayed step of the showItem sound sequence, kept in fields so
	 * releaseVideo can remove it.
	 */
	public Handler finalOneHandler, toneHandler, finalTwoHandler;
	public Runnable finalOneRunnable, toneRunnable, finalTwoRunnable;
	/**
	 * initialValue and finalValue come straight from the INITIAL and FINALS extras. currentHanzi
	 * is the character of the slot last shown, which onResume and the SVG icon redraw.
	 */
	public String initialValue = "", finalValue = "", currentHanzi = "";
	/**
	 * isAudioPending is true from the start of a showItem sound sequence until its last step runs.
	 * selectTone reads it to decide whether pending steps must be cancelled.
	 */
	public boolean videoAttached, isAudioPending = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(com.selrivia.english.R.layout.read_practise_svg_activity, this);

		Intent intent = getIntent();
		currentIndex = intent.getLongExtra("INTENT_USER_ID", currentIndex);
		initialValue = intent.getStringExtra("INITIAL");
		finalValue = intent.getStringExtra("FINALS");

		// Views are bound first because initVideoPlayer and the response handling in
		// fetchPinyinItems both use them.
		initView();
		initVideoPlayer();
		initData();
		initEvent();
	}

	@Override
	public void finish() {
		super.finish();
		// Cancels pending sound steps and releases the player as the screen closes. The null check
		// covers a finish before initView has run.
		releaseVideo();
		if (null != videoPlayer) {
			videoPlayer.getCurrentPlayer().release();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (videoAttached) {
			videoPlayer.getCurrentPlayer().release();
		}
	}

	@Override
	public void onPause() {
		// Pauses the current clip or sound so it does not keep playing while the screen is in the
		// background.
		videoPlayer.getCurrentPlayer().onVideoPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		videoPlayer.getCurrentPlayer().onVideoResume(false);
		super.onResume();
		// Redraws the current character without stroke animation, because onStop cleared the
		// stroke view.
		if (!StringUtil.isEmpty(currentHanzi)) {
			showSingleHanzi(currentHanzi, false);
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		// Clears the strokes and pending sounds so nothing keeps drawing or playing while hidden.
		// onResume restores the character.
		characterView.clearStrokes();
		characterView.setStrokesBySvg("");
		releaseVideo();
		if (null != videoPlayer) {
			videoPlayer.getCurrentPlayer().release();
		}
	}

	// 从接口读取拼音汉字等数据
	public void initData() {
		fetchPinyinItems(initialValue, finalValue);
	}

	public void initEvent() {
		// The four tone rows map to selectTone positions 0 to 3 in onClick. The SVG icon redraws
		// the current character with autoDraw set.
		findView(R.id.rlyt_one).setOnClickListener(this);
		findView(R.id.rlyt_two).setOnClickListener(this);
		findView(R.id.rlyt_three).setOnClickListener(this);
		findView(R.id.rlyt_four).setOnClickListener(this);
		findView(R.id.iv_look_svg).setOnClickListener(this);
	}

	public void initView() {
		initTitle();
		tone1Text = findView(R.id.tv_tone_1);
		tone2Text = findView(R.id.tv_tone_2);
		tone3Text = findView(R.id.tv_tone_3);
		tone4Text = findView(R.id.tv_tone_4);
		initialText = findView(R.id.tv_initial);
		midLeftImage = findView(R.id.tv_mid_l);
		final1Text = findView(R.id.tv_final1_title);
		midCenterImage = findView(R.id.tv_mid_2);
		final2Text = findView(R.id.tv_final1_title2);
		midRightImage = findView(R.id.tv_mid_r);
		pinyinText = findView(R.id.tv_pinyin);
		explainText = findView(R.id.tv_explain);
		exampleText = findView(R.id.tv_example);
		characterView = findView(R.id.mChineseCharacterView);
		noCharacterText = findView(R.id.tv_shengpi);

		videoPlayer = findView(R.id.video_player);
	}

	/**
	 * 根据接口返回值,重置四个声调的样式
	 */
	public final void resetToneStyles() {
		// Visits each filled slot and returns its tone label to the unselected look. It also
		// resets the initial, finals and pinyin text to white and the three arrows to their plain
		// images, undoing the highlights set by showItem and its delayed steps. Null slots are
		// skipped, so their labels keep their current look.
		for (int i = 0; i < toneItems.size(); i++) {
			if (null != toneItems.get(i)) {
				// Tone 0 and tone 1 both use the first label.
				switch (toneItems.get(i).getTone()) {
				case 0:
				case 1:
					tone1Text.setBackgroundResource(com.selrivia.english.R.drawable.bg_audio);
					tone1Text.setTextColor(Color.parseColor("#292A2A"));
					initialText.setTextColor(Color.parseColor("#FFFFFF"));
					final1Text.setTextColor(Color.parseColor("#FFFFFF"));
					final2Text.setTextColor(Color.parseColor("#FFFFFF"));
					pinyinText.setTextColor(Color.parseColor("#FFFFFF"));

					midLeftImage.setImageResource(com.selrivia.english.R.drawable.ic_pinyin_mid);
					midCenterImage.setImageResource(com.selrivia.english.R.drawable.ic_pinyin_mid);
					midRightImage.setImageResource(com.selrivia.english.R.drawable.ic_pinyin_to_right);
					break;
				case 2:
					tone2Text.setBackgroundResource(com.selrivia.english.R.drawable.bg_audio);
					tone2Text.setTextColor(Color.parseColor("#292A2A"));
					initialText.setTextColor(Color.parseColor("#FFFFFF"));
					final1Text.setTextColor(Color.parseColor("#FFFFFF"));
					final2Text.setTextColor(Color.parseColor("#FFFFFF"));
					pinyinText.setTextColor(Color.parseColor("#FFFFFF"));

					midLeftImage.setImageResource(com.selrivia.english.R.drawable.ic_pinyin_mid);
					midCenterImage.setImageResource(com.selrivia.english.R.drawable.ic_pinyin_mid);
					midRightImage.setImageResource(com.selrivia.english.R.drawable.ic_pinyin_to_right);
					break;
				case 3:
					tone3Text.setBackgroundResource(com.selrivia.english.R.drawable.bg_audio);
					tone3Text.setTextColor(Color.parseColor("#292A2A"));
					initialText.setTextColor(Color.parseColor("#FFFFFF"));
					final1Text.setTextColor(Color.parseColor("#FFFFFF"));
					final2Text.setTextColor(Color.parseColor("#FFFFFF"));
					pinyinText.setTextColor(Color.parseColor("#FFFFFF"));

					midLeftImage.setImageResource(com.selrivia.english.R.drawable.ic_pinyin_mid);
					midCenterImage.setImageResource(com.selrivia.english.R.drawable.ic_pinyin_mid);
					midRightImage.setImageResource(com.selrivia.english.R.drawable.ic_pinyin_to_right);
					break;
				case 4:
					tone4Text.setBackgroundResource(com.selrivia.english.R.drawable.bg_audio);
					tone4Text.setTextColor(Color.parseColor("#292A2A"));
					initialText.setTextColor(Color.parseColor("#FFFFFF"));
					final1Text.setTextColor(Color.parseColor("#FFFFFF"));
					final2Text.setTextColor(Color.parseColor("#FFFFFF"));
					pinyinText.setTextColor(Color.parseColor("#FFFFFF"));

					midLeftImage.setImageResource(com.selrivia.english.R.drawable.ic_pinyin_mid);
					midCenterImage.setImageResource(com.selrivia.english.R.drawable.ic_pinyin_mid);
					midRightImage.setImageResource(com.selrivia.english.R.drawable.ic_pinyin_to_right);
					break;
				}
			}
		}

	}

	/**
	 * 根据返回结果设置一声到四声,同时加入新列表,以便再次设置/清空之前选择项
	 */
	public final void populateTones() {
		// Clearing first lets each new response rebuild the slot list from scratch.
		toneItems.clear();
		// Example: items with tones 3 and 1 are sorted to 1, 3. Tone 1 fills slot 0, then tone 3
		// sees size 1 and adds one null, giving [t1, null, t3].
		practiseItems.sort(Comparator.comparingInt(PinyinPractiseItemBean::getTone));
		// Becomes true once the lowest tone present has been selected and shown. Only that item
		// gets showItem, so the screen opens on the lowest available tone.
		boolean isFirst = false;
		for (int i = 0; i < practiseItems.size(); i++) {
			switch (practiseItems.get(i).getTone()) {
			case 0:
				tone1Text.setBackgroundResource(com.selrivia.english.R.drawable.bg_audio_selected);
				tone1Text.setTextColor(Color.parseColor("#FFFFFF"));
				tone1Text.setText(practiseItems.get(i).getPinyinTitle());
				toneItems.add(practiseItems.get(i));
				if (!isFirst) {
					showItem(0);
					isFirst = true;
				}
				break;
			case 1:
				tone1Text.setBackgroundResource(com.selrivia.english.R.drawable.bg_audio_selected);
				tone1Text.setTextColor(Color.parseColor("#FFFFFF"));
				tone1Text.setText(practiseItems.get(i).getPinyinTitle());
				toneItems.add(practiseItems.get(i));
				if (!isFirst) {
					showItem(0);
					isFirst = true;
				}
				break;
			case 2:
				// When an earlier tone is already shown, this label gets the unselected background
				// instead of the highlight.
				if (isFirst) {
					tone2Text.setBackgroundResource(com.selrivia.english.R.drawable.bg_audio);
				} else {
					tone2Text.setBackgroundResource(com.selrivia.english.R.drawable.bg_audio_selected);
					tone2Text.setTextColor(Color.parseColor("#FFFFFF"));
				}
				tone2Text.setText(practiseItems.get(i).getPinyinTitle());
				tone2Text.setTag(true);
				// Pads with one null so the item lands at index 1 when no tone 0 or 1 item came
				// before it.
				if (toneItems.size() == 0) {
					toneItems.add(null);
				}
				toneItems.add(practiseItems.get(i));
				if (!isFirst) {
					showItem(1);
					isFirst = true;
				}
				break;
			case 3:
				if (isFirst) {
					tone3Text.setBackgroundResource(com.selrivia.english.R.drawable.bg_audio);
				} else {
					tone3Text.setBackgroundResource(com.selrivia.english.R.drawable.bg_audio_selected);
					tone3Text.setTextColor(Color.parseColor("#FFFFFF"));
				}
				tone3Text.setText(practiseItems.get(i).getPinyinTitle());
				tone3Text.setTag(true);
				// Pads up to two nulls so the item lands at index 2 whatever lower tones were
				// present.
				if (toneItems.size() == 0) {
					toneItems.add(null);
					toneItems.add(null);
				} else if (toneItems.size() == 1) {
					toneItems.add(null);
				}
				toneItems.add(practiseItems.get(i));
				if (!isFirst) {
					showItem(2);
					isFirst = true;
				}
				break;
			case 4:
				if (isFirst) {
					tone4Text.setBackgroundResource(com.selrivia.english.R.drawable.bg_audio);
				} else {
					tone4Text.setBackgroundResource(com.selrivia.english.R.drawable.bg_audio_selected);
					tone4Text.setTextColor(Color.parseColor("#FFFFFF"));
				}
				tone4Text.setText(practiseItems.get(i).getPinyinTitle());
				tone4Text.setTag(true);
				// Padding only fills up to the slot, so practiseItems are sorted by tone first.
				if (toneItems.size() == 0) {
					toneItems.add(null);
					toneItems.add(null);
					toneItems.add(null);
				} else if (toneItems.size() == 1) {
					toneItems.add(null);
					toneItems.add(null);
				} else if (toneItems.size() == 2) {
					toneItems.add(null);
				}
				toneItems.add(practiseItems.get(i));
				if (!isFirst) {
					showItem(3);
					isFirst = true;
				}
				break;
			}
		}

	}

	/**
	 * Setting an empty source stops the shared player from continuing the current sound. Removing
	 * the callbacks drops delayed steps that have not run yet, so they cannot start sounds or
	 * highlights for a slot no longer shown. Nothing happens before initView has bound the player.
	 */
	public final void releaseVideo() {
		if (null != videoPlayer) {
			videoPlayer.setUp("", true, "");
			if (finalOneHandler != null) {
				finalOneHandler.removeCallbacks(finalOneRunnable);
			}

			if (finalTwoHandler != null) {
				finalTwoHandler.removeCallbacks(finalTwoRunnable);
			}

			if (toneHandler != null) {
				toneHandler.removeCallbacks(toneRunnable);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// The positions passed to selectTone are slot indexes in the padded toneItems list, not
		// tone numbers.
		switch (view.getId()) {
		case R.id.rlyt_one:
			// 选择一声
			selectTone(0);
			break;
		case R.id.rlyt_two:
			// 选择二声
			selectTone(1);
			break;
		case R.id.rlyt_three:
			// 选择三声
			selectTone(2);
			break;
		case R.id.rlyt_four:
			// 选择四声
			selectTone(3);
			break;
		case R.id.iv_look_svg:
			showSingleHanzi(currentHanzi, true);
			break;
		}
	}

	@Override
	public void onDragBottom(boolean isNext) {
		// A forward drag only advances currentIndex, while a backward drag closes the screen.
		if (isNext) {// 下一个
			setCurrentIndex(currentIndex + 1);
		} else {
			finish();
		}
	}

	public final void setCurrentIndex(long index) {
		currentIndex = index;
	}

	/**
	 * 播放音频
	 */
	public final void playAudio(int type, String sound) {
		// type selects how AudioUrlBuilder forms the URL. showItem passes 0 for whole syllables
		// and 2 for single finals.
		String url = AudioUrlBuilder.buildAudioUrl(type, sound);
		videoPlayer.setUp(url, true, "");
		videoPlayer.startPlayLogic();
		return;
	}

	/**
	 * 设置TextView的状态
	 */
	public final void showItem(final int index) {
		// The example and explanation are overwritten only when non-empty, so a slot without them
		// keeps the previous slot's text.
		if (null != toneItems.get(index)) {
			if (!StringUtil.isEmpty(toneItems.get(index).getExample())) {
				exampleText.setText(toneItems.get(index).getExample());
			}
			if (!StringUtil.isEmpty(toneItems.get(index).getExplain())) {
				explainText.setText(toneItems.get(index).getExplain());
			}
		}
		// Tone digits 1 to 4 are stripped before the whole-syllable check, so shi4 becomes shi. A
		// zero-initial item or a whole syllable hides the initial, the first final and the arrows
		// beside them.
		if ("零声母".equals(toneItems.get(index).getInitial())
				|| isOrphanSyllable(
						toneItems.get(index).getPinyin().replace("1", "").replace("2", "").replace("3", "").replace("4", ""))) {
			initialText.setVisibility(View.GONE);
			midLeftImage.setVisibility(View.GONE);
			final1Text.setVisibility(View.GONE);
			midRightImage.setVisibility(View.GONE);
		} else {
			// Views hidden for a whole-syllable slot become visible again here only when the
			// matching final title is non-empty.
			initialText.setText(toneItems.get(index).getInitial());
			if (!StringUtil.isEmpty(toneItems.get(index).getFinal1Title())) {
				final1Text.setText(toneItems.get(index).getFinal1Title());
				midLeftImage.setVisibility(View.VISIBLE);
				midRightImage.setVisibility(View.VISIBLE);
			}
			if (!StringUtil.isEmpty(toneItems.get(index).getFinal2Title())) {
				final2Text.setVisibility(View.VISIBLE);
				midCenterImage.setVisibility(View.VISIBLE);
				final2Text.setText(toneItems.get(index).getFinal2Title());
				initialText.setTextSize(30.0f);
				final1Text.setTextSize(30.0f);
				final2Text.setTextSize(30.0f);
				pinyinText.setTextSize(30.0f);
			}
		}

		pinyinText.setText(toneItems.get(index).getPinyinTitle());
		// Stored so onResume and the SVG icon can redraw the same character later.
		currentHanzi = toneItems.get(index).getHanzi();

		// 自动展示SVG
		showSingleHanzi(toneItems.get(index).getHanzi(), false);

		// Set before any delayed step is posted, so a tone change during the sequence cancels it.
		isAudioPending = true;
		if ("零声母".equals(toneItems.get(index).getInitial())
				|| isOrphanSyllable(
						toneItems.get(index).getPinyin().replace("1", "").replace("2", "").replace("3", "").replace("4", ""))) {
			// A whole syllable plays its first final once as type 0 audio, with no timed sequence,
			// so nothing remains pending.
			playAudio(0, toneItems.get(index).getFinal1());

			pinyinText.setTextColor(Color.parseColor("#FFCC33"));

			isAudioPending = false;
		} else {
			if (!"零声母".equals(toneItems.get(index).getInitial())) {
				// 如果是声母存在,自动播放一次声母视频
				final int[] soundVideos = { com.selrivia.english.R.raw.b, com.selrivia.english.R.raw.p,
						com.selrivia.english.R.raw.m, com.selrivia.english.R.raw.f, com.selrivia.english.R.raw.d,
						com.selrivia.english.R.raw.t, com.selrivia.english.R.raw.n, com.selrivia.english.R.raw.l,
						com.selrivia.english.R.raw.g, com.selrivia.english.R.raw.k, com.selrivia.english.R.raw.h,
						com.selrivia.english.R.raw.j, com.selrivia.english.R.raw.q, com.selrivia.english.R.raw.x,
						com.selrivia.english.R.raw.z, com.selrivia.english.R.raw.c, com.selrivia.english.R.raw.s,
						com.selrivia.english.R.raw.y, com.selrivia.english.R.raw.w };
				// 与soundVideos一一对应
				List<String> soundAssistList = new ArrayList<String>(Arrays.asList("b", "p", "m", "f", "d", "t", "n", "l",
						"g", "k", "h", "j", "q", "x", "z", "c", "s", "y", "w"));
				int soundPosition = -1;
				// Example: initial t is at index 5 in both lists, so clip R.raw.t plays. An
				// initial missing from the list, such as zh, plays no clip and stays
				// unhighlighted.
				if (soundAssistList.contains(toneItems.get(index).getInitial())) {
					soundPosition = soundAssistList.indexOf(toneItems.get(index).getInitial());
				}
				if (soundPosition != -1) {
					// The rawresource URL addresses the bundled clip by package name and resource
					// id.
					playVideo("rawresource://" + getPackageName() + "/" + soundVideos[soundPosition]);
					initialText.setTextColor(Color.parseColor("#FFCC33"));
				}
			}
			// 按固定延时依次播放韵母和整体拼音
			boolean finalTwo = true;
			// Timing without a second final: initial clip at 0 ms, first final at 2000 ms, full
			// syllable at 4000 ms. With a second final, it plays at 4000 ms and the syllable moves
			// to 6000 ms.
			if (StringUtil.isEmpty(toneItems.get(index).getFinal2())) {
				finalTwo = false;
			}

			finalOneHandler = new Handler();
			final boolean hasFinalTwo = finalTwo;
			finalOneRunnable = new Runnable() {
				@Override
				public void run() {
					String final1 = "";
					// A one-letter final alone, or any first final followed by a second one, gets
					// 1 appended, so a becomes a1. Longer single finals such as ang are sent
					// unchanged.
					if (!hasFinalTwo) {
						if (toneItems.get(index).getFinal1().length() != 1) {
							final1 = toneItems.get(index).getFinal1();
						} else {
							final1 = toneItems.get(index).getFinal1() + "1";
						}
					} else {
						final1 = toneItems.get(index).getFinal1() + "1";
					}

					playAudio(2, final1);

					final1Text.setTextColor(Color.parseColor("#FFCC33"));
					midLeftImage.setImageResource(com.selrivia.english.R.drawable.ic_pinyin_mid_selected);
				}
			};

			finalOneHandler.postDelayed(finalOneRunnable, 2000);

			if (finalTwo) {
				finalTwoHandler = new Handler();
				finalTwoRunnable = new Runnable() {
					@Override
					public void run() {
						playAudio(2, toneItems.get(index).getFinal2());

						final2Text.setTextColor(Color.parseColor("#FFCC33"));
						midCenterImage.setImageResource(com.selrivia.english.R.drawable.ic_pinyin_mid_selected);
					}
				};

				finalTwoHandler.postDelayed(finalTwoRunnable, 4000);
			}

			toneHandler = new Handler();
			toneRunnable = new Runnable() {
				@Override
				public void run() {
					playAudio(0, toneItems.get(index).getPinyin());

					pinyinText.setTextColor(Color.parseColor("#FFCC33"));
					midRightImage.setImageResource(com.selrivia.english.R.drawable.ic_pinyin_to_right_selected);

					// This is the last step of the sequence, so no sounds are pending after it.
					isAudioPending = false;
				}
			};

			toneHandler.postDelayed(toneRunnable, hasFinalTwo ? 6000 : 4000);
		}

	}

	/**
	 * Matches exact strings only, so shi4 or SHI is not found. Callers strip the tone digits
	 * first.
	 */
	public final boolean isOrphanSyllable(String pinyin) {
		List<String> wholeSyllables = Arrays.asList("zhi", "chi", "shi", "ri", "zi", "ci", "si", "yi", "wu", "yu",
				"ye", "yue", "yin", "yun", "yuan", "ying");
		return new ArrayList<String>(wholeSyllables).contains(pinyin);
	}

	/**
	 * 选择对应的声调
	 */
	public final void selectTone(final int position) {
		// Cancels the previous slot's pending steps before new ones are posted, so two sequences
		// cannot interleave.
		if (isAudioPending) {
			releaseVideo();
		}

		// Resets every filled slot before the chosen one is highlighted.
		resetToneStyles();

		// Only the slot whose index equals position is highlighted and shown, using the label for
		// that item's tone. An empty slot, or a position past the list end, changes nothing
		// further.
		for (int i = 0; i < toneItems.size(); i++) {
			if (null == toneItems.get(i)) {
				continue;
			}
			switch (toneItems.get(i).getTone()) {
			case 0:
				if (position == i) {
					tone1Text.setBackgroundResource(com.selrivia.english.R.drawable.bg_audio_selected);
					tone1Text.setTextColor(Color.parseColor("#FFFFFF"));
					tone1Text.setText(toneItems.get(position).getPinyinTitle());
					showItem(position);
				}
				break;
			case 1:
				if (position == i) {
					tone1Text.setBackgroundResource(com.selrivia.english.R.drawable.bg_audio_selected);
					tone1Text.setTextColor(Color.parseColor("#FFFFFF"));
					tone1Text.setText(toneItems.get(position).getPinyinTitle());
					showItem(position);
				}
				break;
			case 2:
				if (position == i) {
					tone2Text.setBackgroundResource(com.selrivia.english.R.drawable.bg_audio_selected);
					tone2Text.setTextColor(Color.parseColor("#FFFFFF"));
					tone2Text.setText(toneItems.get(position).getPinyinTitle());
					showItem(position);
				}
				break;
			case 3:
				if (position == i) {
					tone3Text.setBackgroundResource(com.selrivia.english.R.drawable.bg_audio_selected);
					tone3Text.setTextColor(Color.parseColor("#FFFFFF"));
					tone3Text.setText(toneItems.get(position).getPinyinTitle());
					showItem(position);
				}
				break;
			case 4:
				if (position == i) {
					tone4Text.setBackgroundResource(com.selrivia.english.R.drawable.bg_audio_selected);
					tone4Text.setTextColor(Color.parseColor("#FFFFFF"));
					tone4Text.setText(toneItems.get(position).getPinyinTitle());
					showItem(position);
				}
				break;
			}
		}
	}

	/**
	 * 请求拼音练习数据
	 */
	public final void fetchPinyinItems(String initial, String finals) {
		// The request passes 0 as its third argument. The listener receives the raw response body.
		AudioUrlBuilder.getPinyinPractiseList(initial, finals, 0, new OnHttpResponseListener() {
			@Override
			public void onHttpResponse(int code, String result, Exception e) {
				Log.d("ReadPractiseSvgActivity","返回结果" + result);
				try {
					JSONObject json = JSON.parseObject(result);
					if (json != null) {
						Integer status = (Integer) json.get("status");
						// Items are accepted only when status equals ApiCode.STATUS_SUCCESS and success is
						// true. Otherwise the server msg is shown if present, and an empty list
						// leaves the tones unset.
						if (status != null && status.equals(ApiCode.STATUS_SUCCESS)
								&& json.get("success") != null && (boolean) json.get("success")) {
							String data = json.getString("data");
							// Replaces practiseItems entirely, and populateTones then sorts this
							// new list in place.
							practiseItems = zuo.biao.library.util.JSON.parseArray(data, PinyinPractiseItemBean.class);
							if (practiseItems != null && practiseItems.size() > 0) {
								populateTones();
							}
						} else if (json.get("msg") != null) {
							ToastUtil.show((String) json.get("msg"));
						}
					}
				} catch (Exception e1) {
					// Parse or cast failures are printed and otherwise ignored, leaving the screen
					// as it was.
					e1.printStackTrace();
				}
			}
		});
	}

	public final void showSingleHanzi(String hanzi, boolean autoDraw) {
		// Strings longer than one character are ignored, so the current drawing stays in place.
		if (null != hanzi && hanzi.length() <= 1) {
			// Clearing before loading keeps the previous character's strokes from mixing with the
			// new one.
			characterView.clearStrokes();
			characterView.setStrokesBySvg("");
			HanziStrokeData character = HanziStrokeManager.getInstance().getStrokeData(hanzi);
			if (null != character) {
				characterView.setVisibility(View.VISIBLE);
				noCharacterText.setVisibility(View.GONE);

				characterView.setStrokesBySvg(character.getStrokes());
				characterView.setMedianPaths(character.getMedians());
				// autoDraw is true only when the user taps the SVG icon. Automatic display from
				// showItem and onResume passes false.
				characterView.setAutoDraw(autoDraw);
				characterView.redraw(false);
				characterView.setShowMedian(false);
			} else {
				characterView.setVisibility(View.INVISIBLE);
				noCharacterText.setVisibility(View.VISIBLE);
				noCharacterText.setText(hanzi);
				// The no-strokes toast appears only for a tap, not for automatic display.
				if (autoDraw) {
					ToastUtil.show("暂无笔顺");
				}
			}
		}
	}

	public final void initVideoPlayer() {
		// Starts with an empty source so the player is configured before any clip or sound is set
		// on it.
		videoPlayer.setUp("", true, "");
		new GSYVideoOptionBuilder().setIsTouchWiget(true).setRotateViewAuto(false).setLockLand(false).setAutoFullWithSize(true)
				.setShowFullAnimation(false).setNeedLockFull(true).setCacheWithPlay(true).setStartAfterPrepared(true)
				.build(videoPlayer);
		videoPlayer.startPlayLogic();
	}

	public final void playVideo(final String url) {
		// 切换为Exo播放内核并清除视频缓存
		PlayerFactory.setPlayManager(Exo2PlayerManager.class);
		GSYVideoManager.instance().clearAllDefaultCache(getApplicationContext());

		videoPlayer.setUp(url, true, "");
		videoPlayer.startPlayLogic();
	}
}
