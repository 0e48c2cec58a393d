/*
 * Course hub with three entries (textbook reading, teacher explanation and after-class words) plus
 * a link to change the textbook. Which entries show depends on the textbook saved in UserManager
 * and, for PEP books, on the teacher flag in ConfigManager. This is applied when the view is
 * created and again on each AppConfigEvent, which arrives through EventBus from onCreate until
 * onDestroy. Every entry tap goes through openIfAuthorized, which sends users without an openId to
 * login, non-members to the recharge dialog and everyone else to the target screen.
 */
package com.selrivia.english.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.selrivia.common.event.AppConfigEvent;
import com.selrivia.common.event.ChooseTextBookEvent;
import com.selrivia.common.manager.ConfigManager;
import com.selrivia.common.manager.UserManager;

import com.selrivia.english.R;
import com.selrivia.english.activity.LoginActivity;
import com.selrivia.english.activity.MainTabActivity;
import com.selrivia.english.activity.ReadTextDirectoryActivity;
import com.selrivia.english.activity.TeacherExplanationActivity;
import com.selrivia.english.activity.WordAfterClassActivity;
import com.selrivia.english.model.ChooseTextBookEntity;
import com.selrivia.english.model.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

import zuo.biao.library.base.BaseFragment;

/**
 * 课程中心
 */
public class CourseFragment extends BaseFragment implements View.OnClickListener {

    public RelativeLayout bookLayout;
    public RelativeLayout letterLayout;
    public RelativeLayout wordLayout;
    public TextView changeTextbookView;

    public static CourseFragment newInstance() {
        CourseFragment fragment = new CourseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A user with an openId but a member status other than VALID, compared ignoring case, gets the
     * recharge dialog. The host must be MainTabActivity for that cast to work. Example: status
     * "valid" opens the intent, while a null status shows the dialog.
     */
    public final void openIfAuthorized(Intent intent) {
        User user = UserManager.getInstance().getUser();
        if (user == null || StringUtils.isEmpty((CharSequence) user.getOpenId())) {
            toActivity(LoginActivity.newIntent(context));
        } else {
            if (user == null ||
                    user.getMemberStatus() == null || !"VALID".equalsIgnoreCase(user.getMemberStatus())) {
                ((MainTabActivity) Objects.requireNonNull(getActivity())).showRechargeDialog();
            } else {
                toActivity(intent);
            }
        }
    }

    public void initData() {
        // Reuses the event handler to apply the initial visibility. The handler never reads its
        // argument.
        onAppConfigEvent(null);
    }

    public void initEvent() {
        bookLayout.setOnClickListener(this);
        letterLayout.setOnClickListener(this);
        wordLayout.setOnClickListener(this);
        changeTextbookView.setOnClickListener(this);
    }

    public void initView() {
        bookLayout = findView(R.id.rlyt_course_book);
        letterLayout = findView(R.id.rlyt_course_letter);
        wordLayout = findView(R.id.rlyt_course_word);
        changeTextbookView = findView(R.id.tv_change_textbook);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.course_fragment);
        argument = getArguments();
        initView();
        initData();
        // Views are bound in initView() before initData() changes their visibility.
        initEvent();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
        // lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
        h_3 = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppConfigEvent(AppConfigEvent config) {
        ChooseTextBookEntity entity = UserManager.getInstance().getTextBook();
        // With no saved textbook, the entries keep the visibility set in the layout.
        if (entity != null) {
            boolean bookReading = entity.isTextbookReadingExit();
            boolean lecture = entity.isLectureExit();
            boolean afterClassWord = entity.isAfterClassWordExit();
            //显示状态
            bookLayout.setVisibility(bookReading ? View.VISIBLE : View.GONE);
            letterLayout.setVisibility(lecture ? View.VISIBLE : View.GONE);
            wordLayout.setVisibility(afterClassWord ? View.VISIBLE : View.GONE);

            // For PEP books, the reading and explanation entries also need the teacher flag.
            // Example: a PEP book with all three parts and a non-teacher user shows only the words
            // entry.
            if (entity.isPEP()) {
                boolean isTeacher = ConfigManager.getInstance().isTeacher();
                bookLayout.setVisibility(isTeacher && bookReading ? View.VISIBLE : View.GONE);
                letterLayout.setVisibility(isTeacher && lecture ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_textbook:
                User user = UserManager.getInstance().getUser();
                // Changing the textbook needs a login. The sticky ChooseTextBookEvent carries true
                // here, where ChooseGradeFragment posts false.
                if (user == null || StringUtils.isEmpty(user.getOpenId())) {
                    toActivity(LoginActivity.newIntent(context));
                } else {
                    EventBus.getDefault().postSticky(new ChooseTextBookEvent(true));
                }
                break;
            case R.id.rlyt_course_book:
                openIfAuthorized(ReadTextDirectoryActivity.newIntent(context, "课本朗读"));
                break;
            case R.id.rlyt_course_letter:
                openIfAuthorized(TeacherExplanationActivity.newIntent(context, "名师讲解"));
                break;
            case R.id.rlyt_course_word:
                ChooseTextBookEntity entity = UserManager.getInstance().getTextBook();
                // The screen title falls back to a fixed label when no textbook is saved.
                String title = entity == null ? "课后单词" : entity.getGradeTermInfo();
                openIfAuthorized(WordAfterClassActivity.newIntent(context, title));
                break;
            default:
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
