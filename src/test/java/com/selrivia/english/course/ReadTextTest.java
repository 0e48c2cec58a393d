package com.selrivia.english.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.blankj.utilcode.util.SPUtils;
import com.selrivia.english.R;
import com.selrivia.english.TestServer;
import com.selrivia.english.activity.ReadTextDirectoryActivity;
import com.selrivia.english.activity.TeacherExplanationActivity;
import com.selrivia.english.activity.TeacherReadTextActivity;
import com.selrivia.english.fragment.TeacherExplanationFragment;
import com.selrivia.english.model.ReadTextDirectoryEntity.PageEntity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReadTextTest {
    final CourseScreens area = new CourseScreens();
    final GSYVideoManager manager = GSYVideoManager.instance();

    @After
    public void tearDown() {
        area.closeAll();
    }

    /** Taps title in the list; answers the ids of the chosen page and of ALL_PAGES. */
    List<Integer> tap(Class<? extends Activity> type, Intent intent, String title) {
        area.setUp(1000);
        Activity list = area.start(type, intent);
        TestServer.await(() -> CourseScreens.text(list, title) != null);
        CourseScreens.text(list, title).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(TeacherReadTextActivity.class.getName(), next.getComponent().getClassName());
        List<Integer> ids = new ArrayList<>();
        ids.add(((PageEntity) next.getSerializableExtra("TEACHER_CHOSED_SECTION")).getId());
        for (Object page : (List<?>) next.getSerializableExtra("ALL_PAGES")) {
            ids.add(((PageEntity) page).getId());
        }
        return ids;
    }

    @Test
    public void unitOfTheDirectoryOpensReadingAtItsFirstPage() {
        List<Integer> ids = tap(ReadTextDirectoryActivity.class,
                ReadTextDirectoryActivity.newIntent(getApplication(), "课本朗读"), "Unit 2 Colours");
        assertEquals(List.of(3, 3, 4, 5), ids);
    }

    @Test
    public void explanationPageOpensReadingAtThatPage() {
        List<Integer> ids = tap(TeacherExplanationActivity.class,
                TeacherExplanationActivity.newIntent(getApplication(), "名师讲解"), "Unit 1 Part B");
        assertEquals(List.of(2, 1, 2, 3), ids);
    }

    static PageEntity page(int id) {
        PageEntity page = new PageEntity();
        page.setId(id);
        page.setTeachingMaterialId(1);
        page.setGrade(3);
        page.setTerm(1);
        page.setImageFileName("page" + id + ".png");
        page.setAudioFileName("page" + id + ".mp3");
        return page;
    }

    /** Reads pages 1..3 from a copy of page chosenId (extras arrive as copies); hint = first reading. */
    TeacherReadTextActivity read(int chosenId, int audioMillis, boolean hint) {
        area.setUp(audioMillis);
        SPUtils.getInstance().put("SP_FIRST_TO_READ_TEXT", !hint);
        return area.start(TeacherReadTextActivity.class, TeacherReadTextActivity.getStartIntent(getApplication())
                .putExtra("TEACHER_CHOSED_SECTION", page(chosenId))
                .putExtra("ALL_PAGES", new ArrayList<>(List.of(page(1), page(2), page(3)))));
    }

    @Test
    public void readingShowsTheChosenPageAndPlaysItAfterTheHint() {
        TeacherReadTextActivity a = read(2, 60000, true);
        assertEquals(1, a.viewPager.getCurrentItem());
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing() && area.players.isEmpty());
        hint.findViewById(R.id.tv_dialog_confirm).performClick();
        TestServer.await(manager::isPlaying);
        assertFalse(hint.isShowing());
        area.played("resource/mp3/1/3/1/page2.mp3");
        TeacherExplanationFragment page = (TeacherExplanationFragment) a.fragments.get(1);
        TestServer.await(() -> page.wholeBgImage.getDrawable() != null);

        a.pauseButton.performClick();
        assertTrue(!manager.isPlaying() && a.playButton.getVisibility() == View.VISIBLE);
        a.playButton.performClick();
        assertTrue(manager.isPlaying() && a.pauseButton.getVisibility() == View.VISIBLE);

        a.viewPager.setCurrentItem(2);
        TestServer.await(manager::isPlaying);
        area.played("resource/mp3/1/3/1/page3.mp3");
    }

    @Test
    public void seekStopsAtTheEndAndRestartsThePageBelowZero() {
        TeacherReadTextActivity a = read(1, 60000, false);
        TestServer.await(manager::isPlaying);
        manager.seekTo(8000);
        shadowOf(Looper.getMainLooper()).idle();
        a.replayButton.performClick();
        TestServer.await(manager::isPlaying);
        area.played("resource/mp3/1/3/1/page1.mp3");
        assertEquals(0, manager.getCurrentPosition());

        manager.seekTo(50000);
        shadowOf(Looper.getMainLooper()).idle();
        a.forwardButton.performClick();
        assertEquals(60000, area.players.get(1).getPendingSeek());
    }

    @Test
    public void audioEndTurnsThePageButNotPastTheLastNorWhileLooping() {
        TeacherReadTextActivity a = read(2, 1000, false);
        TestServer.await(manager::isPlaying);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(2, a.viewPager.getCurrentItem());
        TestServer.await(manager::isPlaying);
        area.played("resource/mp3/1/3/1/page3.mp3");
        a.playNextPage();
        assertEquals(2, a.viewPager.getCurrentItem());

        SPUtils.getInstance().put("SP_AUDIO_ISLOOPING", true);
        a.viewPager.setCurrentItem(0);
        a.playNextPage();
        assertEquals(0, a.viewPager.getCurrentItem());
    }

    @Test
    public void settingsReplayAtTheChosenSpeedWhichIsNormalWhenUnset() throws Exception {
        TeacherReadTextActivity a = read(1, 60000, false);
        TestServer.await(manager::isPlaying);
        Field speed = StandardGSYVideoPlayer.class.getDeclaredField("mSpeed");
        speed.setAccessible(true);
        assertEquals(1f, speed.getFloat(a.videoPlayer), 0);

        a.settingButton.performClick();
        Dialog settings = a.audioSettingDialog;
        assertTrue(settings.isShowing() && ((RadioButton) settings.findViewById(R.id.rb_speed_2)).isChecked());
        settings.findViewById(R.id.rb_speed_4).performClick();
        settings.findViewById(R.id.sw_looping).performClick();
        settings.dismiss();
        TestServer.await(() -> area.players.size() == 2 && manager.isPlaying());
        assertEquals(1.5f, speed.getFloat(a.videoPlayer), 0);
        assertTrue(a.videoPlayer.isLooping() && !SPUtils.getInstance().getBoolean("SP_AUDIO_CHANGED"));
    }
}
