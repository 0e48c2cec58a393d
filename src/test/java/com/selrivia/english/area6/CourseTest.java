package com.selrivia.english.area6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.selrivia.common.manager.UserManager;
import com.selrivia.english.R;
import com.selrivia.english.TestServer;
import com.selrivia.english.activity.LoginActivity;
import com.selrivia.english.activity.MainTabActivity;
import com.selrivia.english.activity.ReadTextDirectoryActivity;
import com.selrivia.english.activity.RechargeActivity;
import com.selrivia.english.activity.WordAfterClassActivity;
import com.selrivia.english.model.ChooseTextBookEntity;
import com.selrivia.english.view.dialog.TextBookDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    @Before
    public void setUp() {
        A6.setUp();
    }

    @Test
    public void changingTextBookPicksAndSavesItAndSwapsTabZeroBack() {
        A6.user("dev", "INVALID");
        MainTabActivity activity = A6.main();
        assertSame(activity.courseFragment, activity.fragments[0]);
        A6.click(activity, R.id.tv_change_textbook);
        assertSame(activity.chooseGradeFragment, activity.fragments[0]);

        A6.click(activity, R.id.tvChoose);
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof TextBookDialog);
        TextBookDialog dialog = (TextBookDialog) ShadowDialog.getLatestDialog();
        dialog.textBookListView.performItemClick(null, 1, 1);
        dialog.gradeTermListView.performItemClick(null, 1, 1);
        assertEquals("外研版，三年级下册", A6.text(activity.findViewById(R.id.tvChoose)));

        A6.click(activity, R.id.tvConFirm);
        assertEquals(22, UserManager.getInstance().getTextBook().textBook.id);
        assertSame(activity.courseFragment, activity.fragments[0]);
        assertTrue(activity.courseFragment.isVisible());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlyt_course_book).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rlyt_course_letter).getVisibility());
    }

    @Test
    public void entriesOpenForMembersOnlyAfterUserInfoRefresh() {
        A6.login();
        TestServer.setMember(UserManager.getInstance().getUser().getId(), "VALID");
        MainTabActivity activity = A6.main();
        A6.click(activity, R.id.rlyt_course_book);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(RechargeActivity.class.getName(), A6.nextClass(activity));
        assertTrue(!dialog.isShowing());

        A6.idle(1000);
        TestServer.await(() -> "VALID".equals(UserManager.getInstance().getUser().getMemberStatus()));
        A6.click(activity, R.id.rlyt_course_book);
        assertEquals(ReadTextDirectoryActivity.class.getName(), A6.nextClass(activity));
    }

    @Test
    public void loginGateNeedsOpenIdAndMembershipIgnoresCase() {
        A6.user("", "VALID");
        MainTabActivity activity = A6.main();
        A6.click(activity, R.id.rlyt_course_word);
        assertEquals(LoginActivity.class.getName(), A6.nextClass(activity));
        A6.click(activity, R.id.tv_change_textbook);
        assertEquals(LoginActivity.class.getName(), A6.nextClass(activity));

        A6.user("dev", "valid");
        A6.click(activity, R.id.rlyt_course_word);
        assertEquals("课后单词", A6.next(activity).getStringExtra("INTENT_TITLE"));
    }

    @Test
    public void pepReadingAndLectureNeedATeacher() {
        A6.user("dev", "VALID");
        ChooseTextBookEntity pep = new ChooseTextBookEntity();
        pep.name = "人教版PEP";
        pep.textbookReading = pep.lecture = pep.afterClassWord = 1;
        UserManager.getInstance().saveTextBook(pep);
        MainTabActivity activity = A6.main();
        assertEquals(View.GONE, activity.findViewById(R.id.rlyt_course_book).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rlyt_course_letter).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlyt_course_word).getVisibility());
        SPUtils.getInstance().put("SP_IS_TEACHER", true);
        activity.courseFragment.onAppConfigEvent(null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlyt_course_letter).getVisibility());
    }
}
