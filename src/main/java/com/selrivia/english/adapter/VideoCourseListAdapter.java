/*
 * Shows video course entries and marks which one is selected and which can be played. A Boolean
 * list parallel to the data tracks the selected row, and selectPosition moves the selection and
 * redraws every row. Each bind reads the current user from UserManager. Members see unselected
 * rows with no icon, while non-members see a listen icon on the free rows and a lock on the rest,
 * with freeMode deciding how many rows are free.
 */
package com.selrivia.english.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrivia.common.manager.UserManager;
import com.selrivia.english.R;
import com.selrivia.english.model.User;
import com.selrivia.english.model.VideoCourseItemBean;

import java.util.ArrayList;
import java.util.List;

public class VideoCourseListAdapter extends BaseQuickAdapter<VideoCourseItemBean, BaseViewHolder> {
    public List<VideoCourseItemBean> items;
    public List<Boolean> selectedStates;
    public boolean freeMode;

    /**
     * The data list must be non-null because its size is read here. The states are sized once at
     * construction, with only row 0 selected when autoFirst is true, so rows added later have no
     * entry.
     */
    public VideoCourseListAdapter(Context context, int layoutResId, @Nullable List<VideoCourseItemBean> data, boolean autoFirst) {
        super(layoutResId, data);
        this.items = data;
        selectedStates = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (i == 0 && autoFirst) {
                selectedStates.add(true);
            } else {
                selectedStates.add(false);
            }
        }
    }

    public void setFreeMode(boolean freeMode){
        this.freeMode=freeMode;
    }

    /**
     * Exactly one row is selected afterwards. The position must lie within the states list, and
     * the whole list is redrawn because the previous selection may be on any row.
     */
    public void selectPosition(int position) {
        for (int i = 0; i < selectedStates.size(); i++) {
            selectedStates.set(i, false);
        }
        selectedStates.set(position, true);
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, VideoCourseItemBean item) {
        holder.setText(R.id.tv_no, item.getNo());
        holder.setText(R.id.tv_title, item.getName());
        TextView tvTitle = holder.getView(R.id.tv_title);
        ImageView imageView = holder.getView(R.id.iv_play_status);
        TextView tvNo = holder.getView(R.id.tv_no);
        User user = UserManager.getInstance().getUser();
        // Only a status equal to VALID, ignoring case, counts as membership; a missing user or
        // status means non-member.
        boolean isMember = false;
        if (user != null) {
            if (user.getMemberStatus() != null) {
                if ("VALID".equalsIgnoreCase(user.getMemberStatus())) {
                    isMember = true;
                }
            }
        }
        // 依据选中状态，改变相应的UI
        if (selectedStates.get(holder.getAdapterPosition())) {
            imageView.setImageResource(R.drawable.vedio_listening);
            tvTitle.setTextColor(Color.parseColor("#FFCC33"));
            tvNo.setBackgroundResource(R.drawable.video_number);
        } else {
            if (isMember) {
                imageView.setImageResource(0);
                tvTitle.setTextColor(Color.parseColor("#999999"));
                tvNo.setBackgroundResource(R.drawable.video_number2);
            }else {
               // The free rows are positions 0, 1 and 2 normally, and only position 0 in freeMode.
               // So position 2 shows the listen icon with freeMode off and the lock with it on.
               if((!freeMode &&(holder.getAdapterPosition()==0||holder.getAdapterPosition()==1||holder.getAdapterPosition()==2))
                       ||(freeMode &&holder.getAdapterPosition()==0)){
                   imageView.setImageResource(R.drawable.video_listen);
               }else {
                   imageView.setImageResource(R.drawable.video_lock);
               }
                tvTitle.setTextColor(Color.parseColor("#999999"));
                tvNo.setBackgroundResource(R.drawable.video_number2);
            }
        }
    }
}
