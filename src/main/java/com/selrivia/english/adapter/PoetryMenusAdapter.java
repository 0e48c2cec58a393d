/*
 * Builds a vertical list of poetry groups, each row holding a title and a horizontal RecyclerView
 * of poem cards served by the inner PoetryContentAdapter. Binding a group creates a fresh inner
 * adapter fed with that group's list, plus a horizontal LinearLayoutManager, and stores both in
 * the public fields. Tapping a card checks the signed-in user from UserManager: a member status of
 * INVALID opens a purchase dialog leading to RechargeActivity, and anything else starts
 * PoetryDetailActivity with the poem id. The Activity given to the constructor serves the layout
 * managers, dialogs and intents.
 */
package com.selrivia.english.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.selrivia.common.manager.UserManager;
import com.selrivia.common.observer.ActivityObserver;
import com.selrivia.common.observer.ObserverCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrivia.english.R;
import com.selrivia.english.activity.PoetryDetailActivity;
import com.selrivia.english.activity.RechargeActivity;
import com.selrivia.english.model.PoetryMenusEntity;
import com.selrivia.english.model.User;
import com.selrivia.english.view.dialog.MemberOutDateDialog;

import java.util.List;

public class PoetryMenusAdapter extends BaseQuickAdapter<PoetryMenusEntity, BaseViewHolder> {
    /**
     * Both fields are replaced on every convert call, so they hold the objects of whichever group
     * row was bound last, not of any particular row.
     */
    public LinearLayoutManager layoutManager;
    public PoetryContentAdapter contentAdapter;
    public Activity activity;

    public PoetryMenusAdapter(@NonNull Activity activity, @Nullable List<PoetryMenusEntity> data) {
        super(R.layout.item_poetry_menus, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, PoetryMenusEntity item) {
        RelativeLayout rlTitle = helper.getView(R.id.rl_item_title);
        TextView tvTitle = helper.getView(R.id.tv_title);
        RecyclerView rvBaseRecycler = helper.getView(R.id.rvBaseRecycler);

        tvTitle.setText(item.getTitle());

        // A new inner adapter is built on each bind rather than reused, so a recycled row never
        // keeps the previous group's cards.
        contentAdapter = new PoetryContentAdapter();
        contentAdapter.initHelper(activity);
        contentAdapter.setNewData(item.getList());
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvBaseRecycler.setLayoutManager(layoutManager);
        rvBaseRecycler.setAdapter(contentAdapter);
        contentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PoetryMenusEntity.PoetryMenusContentEntity poetryContentEntity = (PoetryMenusEntity.PoetryMenusContentEntity) adapter.getData().get(position);
            }
        });

        // Only the first group gets an extra 10dp top margin, and a recycled row loses it; the
        // params are changed in place and apply at the next layout pass.
        if (helper.getAdapterPosition() == 0) {
            LinearLayout.LayoutParams rlLayoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.rl_item_title).getLayoutParams();
            rlLayoutParams.topMargin = SizeUtils.dp2px(10);
        } else {
            ((LinearLayout.LayoutParams) helper.getView(R.id.rl_item_title).getLayoutParams()).topMargin = 0;
        }
    }

    /**
     * It is an inner, non-static class, so it reads the enclosing adapter's activity for the
     * dialog and both intents.
     */
    public class PoetryContentAdapter extends BaseQuickAdapter<PoetryMenusEntity.PoetryMenusContentEntity, BaseViewHolder> {
        public PoetryContentAdapter() {
            super(R.layout.item_poetry_menus_content);
        }

        public void initHelper(Activity activity) {
            ActivityObserver requester = new ActivityObserver(activity);
            requester.setCallback(new ObserverCallback() {

            });
        }

        @Override
        public void convert(BaseViewHolder helper, PoetryMenusEntity.PoetryMenusContentEntity item) {
            TextView tvContentTitle = helper.getView(R.id.tv_content_title);
            TextView tvContentTitle2 = helper.getView(R.id.tv_content_title2);

            // Round brackets become the vertical presentation forms ︵ and ︶, so a title such as
            // 古朗月行(节选) becomes 古朗月行︵节选︶ before it is split.
            String title = item.getTitle().replace("(", "︵").replace(")", "︶");
            // Titles containing 古朗月行 break after four characters, with a 6dp gap above the second
            // line. With the example above, the first line reads 古朗月行 and the second ︵节选︶.
            if (item.getTitle().contains("古朗月行")) {
                tvContentTitle.setText(title.substring(0, 4));
                tvContentTitle2.setVisibility(View.VISIBLE);
                tvContentTitle2.setText(title.substring(4, title.length()));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvContentTitle2.getLayoutParams();
                layoutParams.topMargin = SizeUtils.dp2px(6);
                tvContentTitle2.setLayoutParams(layoutParams);
            } else if (title.length() > 7) {
                tvContentTitle.setText(title.substring(0, 7));
                tvContentTitle2.setVisibility(View.VISIBLE);
                tvContentTitle2.setText(title.substring(7, title.length()));
                ((RelativeLayout.LayoutParams) tvContentTitle2.getLayoutParams()).topMargin = SizeUtils.dp2px(12);
            } else {
                // Short titles hide the second line; whatever margin it last had has no effect
                // while it is GONE.
                tvContentTitle2.setVisibility(View.GONE);
                tvContentTitle.setText(title);
            }
            TextView tvContentWritter = helper.getView(R.id.tv_content_writter);
            tvContentWritter.setText(item.getWritter());
            ImageView imageView = helper.getView(R.id.iv_bg);
            // Grades 1 to 7 each pick their own background. Any other grade sets nothing, so a
            // recycled card keeps the image it showed before.
            if (item.getGrade() == 1) {
                imageView.setImageResource(R.drawable.home_poetry1);
            } else if (item.getGrade() == 2) {
                imageView.setImageResource(R.drawable.home_poetry2);
            } else if (item.getGrade() == 3) {
                imageView.setImageResource(R.drawable.home_poetry3);
            } else if (item.getGrade() == 4) {
                imageView.setImageResource(R.drawable.home_poetry4);
            } else if (item.getGrade() == 5) {
                imageView.setImageResource(R.drawable.home_poetry5);
            } else if (item.getGrade() == 6) {
                imageView.setImageResource(R.drawable.home_poetry6);
            } else if (item.getGrade() == 7) {
                imageView.setImageResource(R.drawable.home_poetry7);
            }

            // Only an explicit INVALID status, compared ignoring case, blocks the poem. A null
            // user, a null status or any other value opens the detail screen.
            helper.getView(R.id.rl_item_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    User user = UserManager.getInstance().getUser();
                    if (user != null && user.getMemberStatus() != null
                            && "INVALID".equalsIgnoreCase(user.getMemberStatus())) {
                        showMemberDialog();
                    } else {
                        openPoetryDetail(item.getId());
                    }

                }
            });

            // The first card in the strip gets a 10dp left margin and every other card is reset to
            // 0, because card views are recycled between positions.
            if (helper.getAdapterPosition() == 0) {
                ((RecyclerView.LayoutParams) helper.getView(R.id.rl_item_all).getLayoutParams()).leftMargin = SizeUtils.dp2px(10);
            } else {
                ((RecyclerView.LayoutParams) helper.getView(R.id.rl_item_all).getLayoutParams()).leftMargin = 0;
            }
        }

        /**
         * The poem id travels as the INTENT_POETRY_ID extra on the intent built by
         * PoetryDetailActivity.newIntent.
         */
        public void openPoetryDetail(int poetryId) {
            Intent intent = PoetryDetailActivity.newIntent(activity);
            intent.putExtra("INTENT_POETRY_ID", poetryId);
            ActivityUtils.startActivity(intent);
        }

        /**
         * The dialog says the content is paid and asks whether to go and buy it. Confirming opens
         * RechargeActivity with the 会员 argument and then dismisses the dialog; cancelling only
         * dismisses it.
         */
        public void showMemberDialog() {
            MemberOutDateDialog memberDialog = new MemberOutDateDialog(activity);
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
    }

}
