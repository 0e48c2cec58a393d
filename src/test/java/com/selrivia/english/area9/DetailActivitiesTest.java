package com.selrivia.english.area9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.selrivia.english.R;
import com.selrivia.english.TestServer;
import com.selrivia.english.activity.PoetryDetailActivity;
import com.selrivia.english.activity.SvgDetailActivity;
import com.selrivia.english.model.LiteracyTableEntity;
import com.selrivia.english.model.WriteTableEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DetailActivitiesTest {
    @Before
    public void setUp() {
        Area9.setUp();
    }

    @After
    public void tearDown() {
        Area9.tearDown();
    }

    @Test
    public void svgDetailFindsTheCharacterInTheListOfItsTypeAndEmptiesItOnFinish() {
        LiteracyTableEntity literacy = new LiteracyTableEntity();
        literacy.setList(Arrays.asList(AdaptersTest.hanzi(5, "大", "da", 0)));
        WriteTableEntity.WriteTableContentEntity write = new WriteTableEntity.WriteTableContentEntity();
        write.setId(5);
        write.setHanzi("米");
        write.setPinyinTitle("mǐ");
        WriteTableEntity table = new WriteTableEntity();
        table.setList(Arrays.asList(write));

        for (int type = 0; type < 2; type++) {
            SvgDetailActivity.literacyTables.add(literacy);
            SvgDetailActivity.entityList.add(table);
            SvgDetailActivity activity = Robolectric.buildActivity(SvgDetailActivity.class,
                    SvgDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 1L, type, 5)).setup().get();
            assertEquals(type == 0 ? "大" : "米", ((TextView) activity.findViewById(R.id.tv_hanzi)).getText().toString());
            assertEquals(type == 0 ? "daˉ" : "mǐ", ((TextView) activity.findViewById(R.id.tv_pinyin)).getText().toString());
            activity.finish();
            assertTrue(SvgDetailActivity.literacyTables.isEmpty() && SvgDetailActivity.entityList.isEmpty());
        }
    }

    @Test
    public void poetryDetailShowsThePoemFromTheServer() {
        PoetryDetailActivity activity = Robolectric.buildActivity(PoetryDetailActivity.class,
                PoetryDetailActivity.newIntent(RuntimeEnvironment.getApplication()).putExtra("INTENT_POETRY_ID", 2)).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        TestServer.await(() -> "春晓".equals(title.getText().toString()));
        assertEquals("孟浩然", ((TextView) activity.findViewById(R.id.tv_writter)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_content)).getText().toString().startsWith("春眠不觉晓"));
    }
}
