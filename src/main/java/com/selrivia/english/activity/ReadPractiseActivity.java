/*
 * Two lists filled in sequence. The initials answer fills the left list and selects the first
 * entry. Each selection then requests that initial's finals for the right list. The selection
 * flags live in initialsAdapter.selections, one per initial, sized when the initials arrive. Both
 * answers pass through dataOf, which unwraps the server envelope and yields null on failure.
 */
package com.selrivia.english.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selrivia.common.util.ApiCode;
import com.selrivia.common.util.AudioUrlBuilder;
import com.selrivia.english.R;
import com.selrivia.english.adapter.PractiseFinalsAdapter;
import com.selrivia.english.adapter.ReadPractiseLeftListAdapter;
import com.selrivia.english.model.WordListEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.OnBottomDragListener;
import zuo.biao.library.util.JSON;

/**
 * Initials on the left, the finals of the chosen initial on the right; a final opens
 * ReadPractiseSvgActivity for that syllable.
 */
public class ReadPractiseActivity extends BaseActivity implements OnBottomDragListener {
    public RecyclerView initialsView, finalsView;
    public InitialsAdapter initialsAdapter = new InitialsAdapter();
    public PractiseFinalsAdapter finalsAdapter;
    public long userId;
    /**
     * The initial selected last; a click on a final reads it to build the syllable extras.
     */
    public String initial;

    public static Intent newIntent(Context context, long userId, String title) {
        return new Intent(context, ReadPractiseActivity.class).putExtra("INTENT_USER_ID", userId)
                .putExtra("INTENT_TITLE", title);
    }

    /** The initials list with its row layout. */
    public static class InitialsAdapter extends ReadPractiseLeftListAdapter {
        public InitialsAdapter() {
            // Only the row layout differs from ReadPractiseLeftListAdapter.
            mLayoutResId = R.layout.item_read_practise_initial;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_practise_activity, this);
        initTitle();
        // 0 when the caller passed no id; here it is only forwarded to ReadPractiseSvgActivity.
        userId = getIntent().getLongExtra("INTENT_USER_ID", 0);
        initialsView = findView(R.id.rv_initials);
        initialsView.setLayoutManager(new LinearLayoutManager(this));
        initialsView.setAdapter(initialsAdapter);
        finalsView = findView(R.id.rv_finals);
        finalsView.setLayoutManager(new LinearLayoutManager(this));
        finalsAdapter = new PractiseFinalsAdapter(this, R.layout.item_practise_finals, new ArrayList<>());
        finalsView.setAdapter(finalsAdapter);

        initialsAdapter.setOnItemClickListener((adapter, view, position) -> selectInitial(position));
        // The next screen gets the user id, the current initial as INITIAL and the clicked final's
        // title as FINALS.
        finalsAdapter.setOnItemClickListener((adapter, view, position) -> toActivity(
                new Intent(this, ReadPractiseSvgActivity.class).putExtra("INTENT_USER_ID", userId)
                        .putExtra("INITIAL", initial).putExtra("FINALS", finalsAdapter.getItem(position).getTitle())));

        AudioUrlBuilder.requestInitials(0, (requestCode, resultJson, e) -> {
            // A failed answer gives null data; a null or empty list leaves both lists as they
            // were.
            List<String> initials = JSON.parseArray(dataOf(resultJson), String.class);
            if (initials != null && !initials.isEmpty()) {
                // selections is sized before selectInitial sets a flag by index. For example, 5
                // initials give 5 false entries.
                initialsAdapter.selections = new ArrayList<>(Collections.nCopies(initials.size(), false));
                initialsAdapter.setNewData(initials);
                // The first initial is selected at once, so its finals load without a tap.
                selectInitial(0);
            }
        });
    }

    /** Marks the initial and loads its finals. */
    public void selectInitial(int position) {
        // Clearing every flag before setting one keeps exactly one initial marked.
        Collections.fill(initialsAdapter.selections, false);
        initialsAdapter.selections.set(position, true);
        // A full refresh, because both the old and the new row change.
        initialsAdapter.notifyDataSetChanged();
        initial = initialsAdapter.getItem(position);
        AudioUrlBuilder.requestFinals(initial, 0, (requestCode, resultJson, e) -> {
            List<WordListEntity> finals = JSON.parseArray(dataOf(resultJson), WordListEntity.class);
            // Each answer replaces the whole finals list; a failed answer empties it.
            finalsAdapter.setNewData(finals == null ? new ArrayList<>() : finals);
        });
    }

    /** The data of a successful answer, else null (the server's msg is shown). */
    public String dataOf(String resultJson) {
        JSONObject json = JSON.parseObject(resultJson);
        if (json == null) {
            return null;
        }
        // Matches only when the parsed status equals the Integer 200.
        if (ApiCode.STATUS_SUCCESS.equals(json.get("status"))) {
            return json.getString("data");
        }
        // Any other status toasts the server's msg and reports no data.
        showShortToast(json.getString("msg"));
        return null;
    }

    @Override
    public void onDragBottom(boolean rightToLeft) {
        // rightToLeft false means a left-to-right drag, the only direction that closes the screen.
        if (!rightToLeft) {
            finish();
        }
    }
}
