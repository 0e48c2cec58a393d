/*
 * Hosts each adapter in a RecyclerView or ListView set as the content of a bare FragmentActivity,
 * then checks what its rows show and what a tap does. Two detail screens those rows lead to are
 * also checked. The test registers itself on EventBus before each test and unregisters after, so
 * AudioEvent URLs posted by taps collect in played. Data is parsed with fastjson from inline JSON,
 * and membership comes from the user saved with the base's helper.
 */
package com.selrivia.english.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selrivia.common.event.AudioEvent;
import com.selrivia.english.R;
import com.selrivia.english.TestServer;
import com.selrivia.english.activity.PoetryDetailActivity;
import com.selrivia.english.activity.SvgDetailActivity;
import com.selrivia.english.adapter.LiteracyCardMenusAdapter;
import com.selrivia.english.adapter.LiteracyTableAdapter;
import com.selrivia.english.adapter.PoetryMenusAdapter;
import com.selrivia.english.adapter.UserAdapter;
import com.selrivia.english.model.LiteracyTableEntity;
import com.selrivia.english.model.PoetryMenusEntity;
import com.selrivia.english.model.WriteTableEntity;
import com.selrivia.english.model.LiteracyCardMenusEntity;
import com.selrivia.english.model.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The adapters in a list of a plain activity, as a screen would host them, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class TablesAndMenusTest extends TableHosts {
    FragmentActivity activity;
    /**
     * Holds the URLs of the AudioEvents posted while this instance is registered, in posting
     * order.
     */
    final List<String> played = new ArrayList<>();

    @Subscribe
    public void onAudio(AudioEvent event) {
        played.add(event.getUrl());
    }

    @Before
    public void host() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Registering lets onAudio receive events; unregistering after each test stops this
        // instance from receiving events from later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    View show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // The list is laid out before it is returned, so its rows exist for the text lookups.
        layout();
        return list;
    }

    static int drawable(View image) {
        // Reads the resource id from which the ImageView's current drawable was created.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void literacyTableColoursMultitoneRevealsAndPostsAudio() {
        View screen = show(new LiteracyTableAdapter(activity, JSON.parseArray("[{list:[{id:1,hanzi:'长',pinyin:'chang',"
                + "pinyinTitle:'cháng',tone:2,multitone:1},{id:2,hanzi:'八',pinyin:'ba',pinyinTitle:'bā',tone:1}]}]", LiteracyTableEntity.class)));

        // For this section the title row is hidden; the multitone character is coloured blue and
        // the plain one gray_3.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_item_title).getVisibility());
        assertEquals(ContextCompat.getColor(activity, R.color.blue), text(screen, "长").getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.gray_3), text(screen, "八").getCurrentTextColor());

        // Tapping a character reveals only its own pinyin and posts one AudioEvent built from
        // pinyin and tone: ba with tone 1 gives BASE + resource/mp3/pinyin/0/ba1.mp3.
        text(screen, "八").performClick();
        layout();
        assertNotNull(text(screen, "bā"));
        assertNull(text(screen, "cháng"));
        assertEquals(Arrays.asList(TestServer.BASE + "resource/mp3/pinyin/0/ba1.mp3"), played);
    }

    @Test
    public void literacyCardsBadgeFreeTitlesAndAskUnpaidUsersToBuy() {
        user("INVALID");
        View screen = show(new LiteracyCardMenusAdapter(activity, JSON.parseArray(
                "[{list:[{title:'数量',parentId:1},{title:'天气',parentId:1}]}]", LiteracyCardMenusEntity.class)));

        // For an INVALID member, the first title carries the free badge and the second does not;
        // the section shows the ic_shizi_changshi title icon.
        View free = ((View) text(screen, "数量").getParent()).findViewById(R.id.iv_free);
        View paid = ((View) text(screen, "天气").getParent()).findViewById(R.id.iv_free);
        assertEquals(View.VISIBLE, free.getVisibility());
        assertEquals(View.GONE, paid.getVisibility());
        assertEquals(R.drawable.ic_shizi_changshi, drawable(screen.findViewById(R.id.iv_title)));

        ((View) free.getParent()).performClick();
        // A tap on the free card opens no dialog. A tap on the paid card shows a dialog whose
        // confirm button starts RechargeActivity.
        assertNull(ShadowDialog.getLatestDialog());
        ((View) paid.getParent()).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("com.selrivia.english.activity.RechargeActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void poetryCardsSplitTitlesPickBackgroundsAndOpenThePoem() {
        View screen = show(new PoetryMenusAdapter(activity, JSON.parseArray("[{list:[{id:1,title:'古朗月行(节选)',grade:1},"
                + "{id:2,title:'黄鹤楼送孟浩然之广陵',grade:4},{id:3,title:'静夜思',grade:7}]}]", PoetryMenusEntity.class)));

        // Titles are split over two lines. A bracketed note becomes a line in vertical brackets, a
        // long title keeps its first seven characters on the first line, as the second card shows,
        // and a short title hides the second line.
        assertNotNull(text((View) text(screen, "古朗月行").getParent(), "︵节选︶"));
        View second = (View) text(screen, "黄鹤楼送孟浩然").getParent();
        assertNotNull(text(second, "之广陵"));
        View third = (View) text(screen, "静夜思").getParent();
        assertEquals(View.GONE, third.findViewById(R.id.tv_content_title2).getVisibility());
        // The background follows the grade: grade 4 uses home_poetry4 and grade 7 uses
        // home_poetry7.
        assertEquals(R.drawable.home_poetry4, drawable(second.findViewById(R.id.iv_bg)));
        assertEquals(R.drawable.home_poetry7, drawable(third.findViewById(R.id.iv_bg)));

        // No user: straight to the poem; an unpaid user: the purchase dialog.
        third.performClick();
        // The started intent carries the card's id, 3, under INTENT_POETRY_ID.
        assertEquals(3, nextStarted().getIntExtra("INTENT_POETRY_ID", 0));
        user("INVALID");
        third.performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        // The dialog is shown in place of a start, so no started intent is queued.
        assertNull(nextStarted());
    }

    @Test
    public void userRowsShowNameAndId() {
        UserAdapter adapter = new UserAdapter();
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // refresh fills the ListView after it is attached; the row shows the name and the id in
        // the form "ID:" plus the number.
        adapter.refresh(JSON.parseArray("[{id:42,name:'小明'}]", User.class));
        layout();
        assertNotNull(text(list, "小明"));
        assertNotNull(text(list, "ID:42"));
    }

    @Test
    public void svgDetailFindsTheCharacterInTheListOfItsTypeAndEmptiesItOnFinish() {
        // The same id in both lists: the type picks the list.
        for (int type = 0; type < 2; type++) {
            // Both static lists are refilled on each pass because finish empties them, as the last
            // assertion of the loop checks; type 0 finds id 5 in literacyTables and type 1 finds
            // it in entityList.
            SvgDetailActivity.literacyTables.add(JSON.parseObject("{list:[{id:5,hanzi:'大',pinyinTitle:'dà'}]}", LiteracyTableEntity.class));
            SvgDetailActivity.entityList.add(JSON.parseObject("{list:[{id:5,hanzi:'米',pinyinTitle:'mǐ'}]}", WriteTableEntity.class));
            SvgDetailActivity detail = Robolectric.buildActivity(SvgDetailActivity.class,
                    SvgDetailActivity.newIntent(activity, 1L, type, 5)).setup().get();
            View screen = detail.findViewById(android.R.id.content);
            assertNotNull(text(screen, type == 0 ? "大" : "米"));
            assertNotNull(text(screen, type == 0 ? "dà" : "mǐ"));
            detail.finish();
            assertTrue(SvgDetailActivity.literacyTables.isEmpty() && SvgDetailActivity.entityList.isEmpty());
        }
    }

    @Test
    public void poetryDetailShowsThePoemFromTheServer() {
        PoetryDetailActivity detail = Robolectric.buildActivity(PoetryDetailActivity.class,
                PoetryDetailActivity.newIntent(activity).putExtra("INTENT_POETRY_ID", 2)).setup().get();
        View screen = detail.findViewById(android.R.id.content);
        // The poem for id 2 comes from the test server, so the test waits for its title before
        // checking the author and the first line.
        await(() -> text(screen, "春晓") != null);
        assertNotNull(text(screen, "孟浩然"));
        assertNotNull(text(screen, "春眠不觉晓"));
    }
}
