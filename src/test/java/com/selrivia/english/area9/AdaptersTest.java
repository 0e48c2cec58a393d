package com.selrivia.english.area9;

import static com.selrivia.english.area9.Area9.text;
import static com.selrivia.english.area9.Area9.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.common.event.AudioEvent;
import com.selrivia.english.R;
import com.selrivia.english.TestServer;
import com.selrivia.english.adapter.LiteracyCardMenusAdapter;
import com.selrivia.english.adapter.LiteracyTableAdapter;
import com.selrivia.english.adapter.PoetryMenusAdapter;
import com.selrivia.english.adapter.UserAdapter;
import com.selrivia.english.model.LiteracyCardMenusEntity;
import com.selrivia.english.model.LiteracyTableEntity;
import com.selrivia.english.model.PoetryMenusEntity;
import com.selrivia.english.model.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The adapters in a RecyclerView (UserAdapter: a ListView) of a plain activity, as a screen would host them. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    FragmentActivity activity;
    final List<String> played = new ArrayList<>();

    @Subscribe
    public void onAudio(AudioEvent event) {
        played.add(event.getUrl());
    }

    @Before
    public void setUp() {
        Area9.setUp();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        Area9.tearDown();
    }

    View show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        Area9.layout();
        return list;
    }

    static LiteracyTableEntity.LiteracyTableContentEntity hanzi(int id, String hanzi, String pinyin, int multitone) {
        LiteracyTableEntity.LiteracyTableContentEntity e = new LiteracyTableEntity.LiteracyTableContentEntity();
        e.setId(id);
        e.setHanzi(hanzi);
        e.setPinyin(pinyin);
        e.setPinyinTitle(pinyin + "ˉ");
        e.setTone(1);
        e.setMultitone(multitone);
        return e;
    }

    @Test
    public void literacyTableColoursMultitoneRevealsAndPostsAudio() {
        LiteracyTableEntity table = new LiteracyTableEntity();
        table.setList(Arrays.asList(hanzi(1, "长", "chang", 1), hanzi(2, "八", "ba", 0)));
        View screen = show(new LiteracyTableAdapter(activity, Arrays.asList(table)));

        assertEquals(View.GONE, screen.findViewById(R.id.rl_item_title).getVisibility());
        assertEquals(ContextCompat.getColor(activity, R.color.blue), text(screen, "长").getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.gray_3), text(screen, "八").getCurrentTextColor());

        text(screen, "八").performClick();
        Area9.layout();
        assertNotNull(text(screen, "baˉ"));
        assertNull(text(screen, "changˉ"));
        assertEquals(Arrays.asList(TestServer.BASE + "resource/mp3/pinyin/0/ba1.mp3"), played);
    }

    static LiteracyCardMenusEntity.LiteracyCardMenusContentEntity card(String title) {
        LiteracyCardMenusEntity.LiteracyCardMenusContentEntity e = new LiteracyCardMenusEntity.LiteracyCardMenusContentEntity();
        e.setTitle(title);
        e.setParentId(1);
        return e;
    }

    @Test
    public void literacyCardsBadgeFreeTitlesAndAskUnpaidUsersToBuy() {
        user("INVALID");
        LiteracyCardMenusEntity menu = new LiteracyCardMenusEntity();
        menu.setTitle("常识");
        menu.setList(Arrays.asList(card("数量"), card("天气")));
        View screen = show(new LiteracyCardMenusAdapter(activity, Arrays.asList(menu)));

        View free = ((View) text(screen, "数量").getParent()).findViewById(R.id.iv_free);
        View paid = ((View) text(screen, "天气").getParent()).findViewById(R.id.iv_free);
        assertEquals(View.VISIBLE, free.getVisibility());
        assertEquals(View.GONE, paid.getVisibility());
        assertEquals(R.drawable.ic_shizi_changshi,
                shadowOf(((ImageView) screen.findViewById(R.id.iv_title)).getDrawable()).getCreatedFromResId());

        ((View) free.getParent()).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        ((View) paid.getParent()).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("com.selrivia.english.activity.RechargeActivity", nextStarted().getComponent().getClassName());
    }

    static PoetryMenusEntity.PoetryMenusContentEntity poem(int id, String title, int grade) {
        PoetryMenusEntity.PoetryMenusContentEntity e = new PoetryMenusEntity.PoetryMenusContentEntity();
        e.setId(id);
        e.setTitle(title);
        e.setWritter("李白");
        e.setGrade(grade);
        return e;
    }

    @Test
    public void poetryCardsSplitTitlesPickBackgroundsAndOpenThePoem() {
        PoetryMenusEntity menu = new PoetryMenusEntity();
        menu.setTitle("一年级");
        menu.setList(Arrays.asList(poem(1, "古朗月行(节选)", 1), poem(2, "黄鹤楼送孟浩然之广陵", 7), poem(3, "静夜思", 3)));
        View screen = show(new PoetryMenusAdapter(activity, Arrays.asList(menu)));

        View first = (View) text(screen, "古朗月行").getParent();
        assertNotNull(text(first, "︵节选︶"));
        View second = (View) text(screen, "黄鹤楼送孟浩然").getParent();
        assertNotNull(text(second, "之广陵"));
        View third = (View) text(screen, "静夜思").getParent();
        assertEquals(View.GONE, third.findViewById(R.id.tv_content_title2).getVisibility());
        assertEquals(R.drawable.home_poetry7, shadowOf(((ImageView) second.findViewById(R.id.iv_bg)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.home_poetry3, shadowOf(((ImageView) third.findViewById(R.id.iv_bg)).getDrawable()).getCreatedFromResId());

        // No user: straight to the poem; an unpaid user: the purchase dialog.
        third.performClick();
        assertEquals(3, nextStarted().getIntExtra("INTENT_POETRY_ID", 0));
        user("INVALID");
        third.performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNull(nextStarted());
    }

    @Test
    public void userRowsShowNameAndId() {
        User user = new User();
        user.setId(42);
        user.setName("小明");
        UserAdapter adapter = new UserAdapter();
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.refresh(Arrays.asList(user));
        Area9.layout();
        assertNotNull(text(list, "小明"));
        assertNotNull(text(list, "ID:42"));
        assertEquals(42, adapter.getItemId(0));
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
