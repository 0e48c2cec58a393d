/*
 * Shows menu sections, each with a position-based icon, a title and a four-column grid of content
 * entries from a nested adapter. A click on a content entry runs a membership check. Entries
 * titled "数量" or "颜色" always pass; any other entry shows the purchase dialog when the user's
 * member status is "INVALID" in any letter case. Otherwise the parent section is looked up by
 * parentId. The nested adapter marks those two titles as free for members whose status is invalid.
 */
package com.selrivia.english.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.selrivia.common.manager.UserManager;
import com.selrivia.common.observer.ActivityObserver;
import com.selrivia.common.observer.ObserverCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrivia.english.R;
import com.selrivia.english.activity.RechargeActivity;
import com.selrivia.english.model.LiteracyCardMenusEntity;
import com.selrivia.english.model.User;
import com.selrivia.english.view.dialog.MemberOutDateDialog;

import java.util.List;

public class LiteracyCardMenusAdapter
		extends BaseQuickAdapter<LiteracyCardMenusEntity, BaseViewHolder> {

	/**
	 * Indexed by parentId - 1, so parentId is 1-based. An entry with parentId 2 reads
	 * menus.get(1), while parentId 0 or above the size throws.
	 */
	public List<LiteracyCardMenusEntity> menus;
	public Activity activity;
	/**
	 * Both fields are replaced on every convert, so they only ever hold the most recently bound
	 * section's adapter and layout manager.
	 */
	public LiteracyCardMenusContentAdapter contentAdapter;
	public GridLayoutManager layoutManager;

	public LiteracyCardMenusAdapter(@NonNull Activity activity, @Nullable List<LiteracyCardMenusEntity> data) {
		super(R.layout.item_literacy_card_menus, data);
		this.activity = activity;
		this.menus = data;
	}


	@Override
	public void convert(BaseViewHolder helper, LiteracyCardMenusEntity entity) {
		RelativeLayout rl_item_title = helper.getView(R.id.rl_item_title);
		TextView tv_title = helper.getView(R.id.tv_title);
		RecyclerView mRecyclerView = helper.getView(R.id.rvBaseRecycler);
		ImageView iv_title = helper.getView(R.id.iv_title);

		// Only positions 0 to 4 set an icon. Later rows keep the layout's image or whatever a
		// recycled row left behind.
		if (helper.getAdapterPosition() == 0) {
			iv_title.setImageResource(R.drawable.ic_shizi_changshi);
		} else if (helper.getAdapterPosition() == 1) {
			iv_title.setImageResource(R.drawable.ic_shizi_huanj);
		} else if (helper.getAdapterPosition() == 2) {
			iv_title.setImageResource(R.drawable.ic_shizi_edu);
		} else if (helper.getAdapterPosition() == 3) {
			iv_title.setImageResource(R.drawable.ic_shizi_shehui);
		} else if (helper.getAdapterPosition() == 4) {
			iv_title.setImageResource(R.drawable.ic_shizi_shenghuo);
		}

		tv_title.setText(entity.getTitle());

		contentAdapter = new LiteracyCardMenusContentAdapter();
		contentAdapter.attachActivity(activity);
		contentAdapter.setNewData(entity.getList());
		layoutManager = new GridLayoutManager(activity, 4);
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setAdapter(contentAdapter);


		contentAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				LiteracyCardMenusEntity.LiteracyCardMenusContentEntity entity =
						(LiteracyCardMenusEntity.LiteracyCardMenusContentEntity) adapter.getData().get(position);

				//付费检测
				if("数量".equals(entity.getTitle()) || "颜色".equals(entity.getTitle())){
					menus.get(entity.getParentId() - 1).getFolder();
				}else {
					User user = UserManager.getInstance().getUser();
					// A null user or a null status is not blocked, and neither is any status other
					// than "INVALID".
					if(user != null && user.getMemberStatus() != null
							&& "INVALID".equalsIgnoreCase(user.getMemberStatus())){
						showMemberOutDateDialog();
					}else{
						menus.get(entity.getParentId() - 1).getFolder();
					}
				}
			}
		});
	}

	/**
	 * Confirm opens RechargeActivity with "会员" and then dismisses; cancel only dismisses.
	 */
	public void showMemberOutDateDialog() {
		final MemberOutDateDialog memberDialog = new MemberOutDateDialog(activity);
		memberDialog.setTitle("此为付费内容");
		memberDialog.setContent("是否前往购买?");
		memberDialog.setDialogListener(new MemberOutDateDialog.DialogListener() {

			@Override
			public void onConfirm() {
				ActivityUtils.startActivity(activity, RechargeActivity.newIntent(activity, "会员"));
				if (memberDialog != null) {
					memberDialog.dismiss();
				}
			}

			@Override
			public void onCancel() {
				if (memberDialog != null) {
					memberDialog.dismiss();
				}
			}

		});
		memberDialog.show();
	}


	public class LiteracyCardMenusContentAdapter
			extends BaseQuickAdapter<LiteracyCardMenusEntity.LiteracyCardMenusContentEntity, BaseViewHolder> {
		public LiteracyCardMenusContentAdapter() {
			super(R.layout.item_literacy_card_menus_content);
		}

		public void attachActivity(Activity activity) {
			ActivityObserver stopVideoListener = new ActivityObserver(activity);
			stopVideoListener.setCallback(new ObserverCallback() {
			});
		}

		@Override
		public void convert(BaseViewHolder helper, LiteracyCardMenusEntity.LiteracyCardMenusContentEntity entity) {
			TextView tv_content_title = helper.getView(R.id.tv_content_title);
			ImageView iv_free = helper.getView(R.id.iv_free);
			View bottomLine = helper.getView(R.id.view_line_bottom);

			// For "INVALID" the free badge shows only on "数量" and "颜色"; for "VALID" it is hidden.
			// With a null user, a null status or any other status the visibility is not touched,
			// so a recycled view keeps its old state.
			User user = UserManager.getInstance().getUser();
			if(user != null && user.getMemberStatus() != null){
				if("INVALID".equalsIgnoreCase(user.getMemberStatus())){
					if("数量".equals(entity.getTitle()) || "颜色".equals(entity.getTitle())){
						iv_free.setVisibility(View.VISIBLE);
					}else {
						iv_free.setVisibility(View.GONE);
					}
				}else if(user != null && user.getMemberStatus() != null){
					if("VALID".equalsIgnoreCase(user.getMemberStatus())){
						iv_free.setVisibility(View.GONE);
					}
				}
			}

			tv_content_title.setText(entity.getTitle());

			//设置分割线的位置
			if(helper.getAdapterPosition() >= 8){
				bottomLine.setVisibility(View.GONE);
			}else{
				bottomLine.setVisibility(View.VISIBLE);
			}
		}
	}
}
