/*
 * Shows the chosen textbook's word groups as a vertical list. onCreate sets the layout and finds
 * the list, then requests the word list for the textbook's grade and term. On a successful
 * response it copies each group's grade and term down onto its items before handing the groups to
 * WordAfterClassAdapter. openCardDetail opens WordCardDetailActivity with one content entry's
 * items, and a bottom drag in one direction closes the screen.
 */
package com.selrivia.english.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.common.manager.UserManager;
import com.selrivia.common.util.AudioUrlBuilder;
import com.selrivia.common.util.ApiCode;
import com.selrivia.common.util.JsonUtil;
import com.selrivia.common.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selrivia.english.R;
import com.selrivia.english.adapter.WordAfterClassAdapter;
import com.selrivia.english.model.ChooseTextBookEntity;
import com.selrivia.english.model.WordAfterClassEntity;
import com.selrivia.english.model.WordAfterClassEntity.WordAfterClassContentEntity;
import com.selrivia.english.model.WordAfterClassEntity.WordAfterClassItemEntity;

import zuo.biao.library.interfaces.OnBottomDragListener;
import zuo.biao.library.interfaces.OnHttpResponseListener;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;

public class WordAfterClassActivity
		extends BaseActivity
		implements OnBottomDragListener {

	public RecyclerView recyclerView;

	public WordAfterClassActivity() {
		new ArrayList<>();
	}

	public static Intent newIntent(Context context, String title){
		return new Intent(context, WordAfterClassActivity.class)
				.putExtra("INTENT_TITLE", title);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.word_after_class_activity, this);
		intent = getIntent();

		// initViews must run before loadWordList, because loadWordList sets the layout manager and
		// adapter on recyclerView, which is still null until initViews finds it.
		initViews();
		loadWordList();
		setupListeners();
	}

	public void initViews() {
		initTitle();

		recyclerView = findView(R.id.recyclerview);
	}

	public void loadWordList() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(RecyclerView.VERTICAL);

		recyclerView.setLayoutManager(layoutManager);

		ChooseTextBookEntity textBook = UserManager.getInstance().getTextBook();

		// With no textbook chosen, no request is made, no loading dialog shows and the list stays empty.
		if (textBook != null) {
			showProgressDialog(R.string.loading);
			// The callback dismisses the dialog before it parses anything. The dialog therefore
			// closes on every response, including one with a null result or one whose parsing
			// throws.
			AudioUrlBuilder.requestWordList(0, textBook.getGrade(), textBook.getTerm(), new OnHttpResponseListener() {
				@Override
				public void onHttpResponse(int type, String result, Exception e) {
					WordAfterClassActivity.this.dismissProgressDialog();

					try {
						JSONObject jo = JSON.parseObject(result);

						// A null parse result falls through silently: no toast, no list.
						if (jo != null) {
							// Both checks must pass: status equal to ApiCode.STATUS_SUCCESS and success
							// true. A status of another type throws on the cast and ends in the
							// catch below.
							if (jo.get("status") != null && ((Integer) jo.get("status")).equals(ApiCode.STATUS_SUCCESS)
									&& jo.get("success") != null && (Boolean) jo.get("success")) {
								String data = jo.getString("data");
								if (!TextUtils.isEmpty(data)) {
									// A null or empty parsed list leaves the RecyclerView without
									// an adapter, so the screen stays blank with no message.
									List<WordAfterClassEntity> wordsList = JsonUtil.parseArray(data, WordAfterClassEntity.class);

									if (wordsList != null && !wordsList.isEmpty()) {
										WordAfterClassAdapter adapter = new WordAfterClassAdapter(WordAfterClassActivity.this, wordsList);
										// This runs before the items are shown or passed on.
										// WordCardDetailActivity.playWordAudio builds each audio
										// URL from the item's own grade and term, which only this
										// copy fills in.
										fillGradeAndTerm(wordsList);

										recyclerView.setAdapter(adapter);
									}
								}
							} else {
								// On failure the server's "msg" is shown when present. A
								// non-String msg throws ClassCastException, which the catch below
								// absorbs.
								if (jo.get("msg") != null) {
									ToastUtil.show((String) jo.get("msg"));
								}
							}
						}
					} catch (Exception e1) {
						// Any parse or cast failure is only printed, and the list keeps whatever
						// adapter it had before.
						e1.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Walks groups, then contents, then items, and stamps each item with its group's grade and
	 * term. A null or empty list at any level is skipped. Example: a group with grade 3 and term 1
	 * holding two contents of 4 items each gives all 8 items grade 3 and term 1.
	 */
	public final void fillGradeAndTerm(List<WordAfterClassEntity> wordList) {
		for (WordAfterClassEntity entity : wordList) {
			if (entity.getList() != null && !entity.getList().isEmpty()) {
				for (WordAfterClassContentEntity content : entity.getList()) {
					if (content.getItems() != null && !content.getItems().isEmpty()) {
						for (WordAfterClassItemEntity item : content.getItems()) {
							item.setGrade(entity.getGrade());
							item.setTerm(entity.getTerm());
						}
					}
				}
			}
		}
	}

	public void setupListeners() {
	}

	/**
	 * Only the content's items go to the detail screen. newIntent casts that list to Serializable,
	 * so it must really be serializable.
	 */
	public void openCardDetail(WordAfterClassContentEntity item) {
		startActivity(WordCardDetailActivity.newIntent(this, item.getItems()));
	}

	@Override
	public void onDragBottom(boolean rightToLeft) {
		// A right-to-left drag does nothing; the other direction finishes the activity.
		if (rightToLeft) {
			return;
		}

		finish();
	}

}
