/*
 * Finds the tapped character by id in one of the two static tables, shows its character and
 * pinyin, and animates its strokes from HanziStrokeManager data. The TYPE extra picks the table,
 * with 0 for literacy and any other value for write, and the ID extra picks the entry.
 */
package com.selrivia.english.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.selrivia.common.bean.HanziStrokeData;
import com.selrivia.common.util.HanziStrokeManager;
import com.selrivia.english.R;
import com.selrivia.english.model.LiteracyTableEntity;
import com.selrivia.english.model.WriteTableEntity;
import com.selrivia.english.view.ChineseCharacterView;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;

/**
 * One character of the literacy table (type 0) or the write table (type 1): its pinyin and its
 * stroke order. The adapters fill the static lists before starting it; finish empties them.
 */
public class SvgDetailActivity extends BaseActivity {
    public static List<LiteracyTableEntity> literacyTables = new ArrayList<>();
    public static List<WriteTableEntity> entityList = new ArrayList<>();

    /**
     * Only TYPE and ID are carried, and onCreate reads both with 0 as the default.
     */
    public static Intent newIntent(Context context, long userId, int type, int id) {
        return new Intent(context, SvgDetailActivity.class).putExtra("TYPE", type).putExtra("ID", id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.svg_detail_activity);

        int id = getIntent().getIntExtra("ID", 0);
        String hanzi = null, pinyin = null;
        // Every group is scanned with no early break, so with repeated ids the last match wins.
        // With no match, hanzi and pinyin stay null and both views get null text.
        if (getIntent().getIntExtra("TYPE", 0) == 0) {
            for (LiteracyTableEntity table : literacyTables) {
                for (LiteracyTableEntity.LiteracyTableContentEntity item : table.getList()) {
                    if (item.getId() == id) {
                        hanzi = item.getHanzi();
                        pinyin = item.getPinyinTitle();
                    }
                }
            }
        } else {
            for (WriteTableEntity table : entityList) {
                for (WriteTableEntity.WriteTableContentEntity item : table.getList()) {
                    if (item.getId() == id) {
                        hanzi = item.getHanzi();
                        pinyin = item.getPinyinTitle();
                    }
                }
            }
        }
        ((TextView) findView(R.id.tv_hanzi)).setText(hanzi);
        ((TextView) findView(R.id.tv_pinyin)).setText(pinyin);

        // Same drawing as ReadPractiseSvgActivity.showSingleHanzi, animated.
        HanziStrokeData character = HanziStrokeManager.getInstance().getStrokeData(hanzi);
        // A null stroke result skips the stroke view setup, so the character view stays undrawn
        // while the text still shows.
        if (null != character) {
            ChineseCharacterView characterView = findView(R.id.mChineseCharacterView);
            characterView.setStrokesBySvg(character.getStrokes());
            characterView.setMedianPaths(character.getMedians());
            characterView.setAutoDraw(true);
            characterView.redraw(false);
            characterView.setShowMedian(false);
        }
    }

    @Override
    public void finish() {
        // The static lists are cleared after super.finish, so a later launch sees empty tables
        // unless the caller fills them again first.
        super.finish();
        literacyTables.clear();
        entityList.clear();
    }
}
