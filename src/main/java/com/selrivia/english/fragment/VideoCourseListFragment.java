/*
 * Fetches the video course list, shows it in a vertical RecyclerView and sends play requests over
 * EventBus. onCreateView calls findViews, which also registers for events, then sets the layout
 * manager and starts the request. The response callback parses the JSON, builds the adapter, posts
 * a first PlayListEvent carrying the whole list, and installs the click listener. The first three
 * items play directly. Later items need a logged-in user whose membership is not "INVALID";
 * otherwise the login screen or a purchase dialog opens. Sticky SelectPositionEvent and
 * AdapterRefreshEvent update the highlight and redraw the list.
 */
package com.selrivia.english.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selrivia.common.event.AdapterRefreshEvent;
import com.selrivia.common.event.PlayListEvent;
import com.selrivia.common.event.SelectPositionEvent;
import com.selrivia.common.manager.UserManager;
import com.selrivia.common.util.AudioUrlBuilder;
import com.selrivia.common.util.ApiCode;
import com.selrivia.common.util.ToastUtil;
import com.selrivia.english.R;
import com.selrivia.english.activity.LoginActivity;
import com.selrivia.english.activity.RechargeActivity;
import com.selrivia.english.adapter.VideoCourseListAdapter;
import com.selrivia.english.model.User;
import com.selrivia.english.model.VideoCourseItemBean;
import com.selrivia.english.view.dialog.MemberOutDateDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.interfaces.OnHttpResponseListener;
import zuo.biao.library.util.Log;

public class VideoCourseListFragment extends BaseFragment{

    public RecyclerView recyclerView;
    public VideoCourseListAdapter adapter;
    /**
     * Set by the response callback. The click listener copies its playlist from this field, not
     * from the adapter.
     */
    public List<VideoCourseItemBean> courseList;

    public static VideoCourseListFragment newInstance() {
        return new VideoCourseListFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.video_course_list_fragment);
        findViews();
        initRecyclerView();
        initData();

        return view;
    }

    public void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Loading starts here, so this method must run after findViews has bound recyclerView.
        loadCourseList();
    }

    public final void loadCourseList() {
        AudioUrlBuilder.requestCourseList(0, new OnHttpResponseListener() {
            @Override
            public void onHttpResponse(int code, String result, Exception e) {
                Log.d("VideoCourseListFragment", "返回结果" + result);
                // The progress dialog is dismissed on every response, success or failure, before
                // parsing begins.
                dismissProgressDialog();
                try {
                    // fastjson returns null for a null or empty result, which skips all handling.
                    // Malformed text throws, and the catch below handles it.
                    JSONObject object = JSON.parseObject(result);
                    if (object != null) {
                        // status must equal ApiCode.STATUS_SUCCESS and success must be true. status
                        // must be an Integer and success a Boolean or the cast throws, and the
                        // exception is caught below.
                        if (object.get("status") != null && ((Integer) object.get("status")).equals(ApiCode.STATUS_SUCCESS)
                                && object.get("success") != null && (Boolean) object.get("success")) {
                            // An empty or null list leaves adapter unset. The list then stays
                            // blank, and both sticky handlers ignore their events.
                            courseList = zuo.biao.library.util.JSON.parseArray(object.getString("data"), VideoCourseItemBean.class);
                            if (courseList != null && courseList.size() > 0) {
                                adapter = new VideoCourseListAdapter(context,
                                        R.layout.item_video_course_list, courseList, true);
                                
                                adapter.setNewData(courseList);
                                recyclerView.setAdapter(adapter);
                                
                                // The event starts with the first course's file name. Its list is
                                // cleared and then filled with every course, so subscribers
                                // receive the full playlist.
                                final PlayListEvent event = new PlayListEvent(courseList.get(0).getFileName());
                                if(event.getCourseList() != null) {
                                    event.getCourseList().clear();
                                }
                                for (int i = 0; i < courseList.size(); i++) {
                                    event.getCourseList().add(courseList.get(i));
                                }
                                // This first event carries 100 rather than an item index. Click
                                // events carry the tapped position instead.
                                event.setPosition(100);
                                EventBus.getDefault().post(event);

                                // 列表项点击
                                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The tapped item comes from the adapter's data, while the
                                        // playlist is copied from the courseList field.
                                        VideoCourseItemBean bean = (VideoCourseItemBean) adapter.getData().get(position);
                                        PlayListEvent eventIn = new PlayListEvent(bean.getFileName());
                                        if(eventIn.getCourseList() != null) {
                                            eventIn.getCourseList().clear();
                                        }
                                        for (int i = 0; i < courseList.size(); i++) {
                                            eventIn.getCourseList().add(courseList.get(i));
                                        }
                                        eventIn.setPosition(position);

                                        // Positions 0 to 2 play freely; from 3 on, a user with
                                        // a non-empty openId is required, otherwise
                                        // LoginActivity opens.
                                        if(position > 2) {
                                            User user = UserManager.getInstance().getUser();
                                            if(user != null && !StringUtils.isEmpty(user.getOpenId())) {
                                                // A memberStatus of "INVALID", in any letter case,
                                                // shows the purchase dialog and neither posts nor
                                                // selects. Any other status, including null, plays
                                                // the item.
                                                if(user != null && user.getMemberStatus() != null && "INVALID".equalsIgnoreCase(user.getMemberStatus())) {
                                                    showMemberOutDateDialog();
                                                } else {
                                                    // In this branch the event is posted before the row
                                                    // is selected. In the free branch below the order is
                                                    // reversed.
                                                    EventBus.getDefault().post(eventIn);
                                                    VideoCourseListFragment.this.adapter.selectPosition(position);
                                                }
                                            } else {
                                                VideoCourseListFragment.this.toActivity(LoginActivity.newIntent(context));
                                            }
                                        } else {
                                            VideoCourseListFragment.this.adapter.selectPosition(position);
                                            EventBus.getDefault().post(eventIn);
                                        }
                                    }
                                });
                            }
                        } else if (object.get("msg") != null) {
                            ToastUtil.show((String) object.get("msg"));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public void findViews() {
        recyclerView = findView(R.id.recyclerview);
        // Each onCreateView registers here once. onDestroyView undoes it with unregister.
        EventBus.getDefault().register(this);
    }

    public void initData() {
    }

    /**
     * A sticky event posted earlier is delivered at register time, when adapter is still null, so
     * the null check drops it. Later events move the highlight.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SelectPositionEvent event) {
        if(event != null && adapter != null) {
            adapter.selectPosition(event.getPosition());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AdapterRefreshEvent event) {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**会员过期
     */
    public void showMemberOutDateDialog() {
        final MemberOutDateDialog memberDialog = new MemberOutDateDialog(context);
        memberDialog.setTitle("此为付费内容");
        memberDialog.setContent("是否前往购买?");
        memberDialog.setDialogListener(new MemberOutDateDialog.DialogListener() {
            @Override
            public void onConfirm() {
                VideoCourseListFragment.this.toActivity(RechargeActivity.newIntent(context, "会员"));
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
