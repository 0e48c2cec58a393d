/*
 * Builds a writing-table screen that loads rows for the current text book's grade and term, plays
 * audio on request, and toggles pinyin on every row. onCreateView wires it in order: EventBus
 * registration, view lookup, the network request, then player creation. The response JSON fills a
 * vertical list, or shows the empty layout if the array is empty. The loaded list is posted on
 * EventBus. The fragment then keeps reacting to pinyin-status and audio events until onDestroyView
 * releases the player and unregisters.
 */
package com.selrivia.english.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.common.event.AudioEvent;
import com.selrivia.common.event.PinYinStatusEvent;
import com.selrivia.common.manager.UserManager;
import com.selrivia.common.media.AudioPlayer;
import com.selrivia.common.media.DefaultAudioPlayer;
import com.selrivia.common.media.PlayerListener;
import com.selrivia.common.util.ApiCode;
import com.selrivia.common.util.AudioUrlBuilder;
import com.selrivia.common.util.JsonUtil;
import com.selrivia.common.util.ToastUtil;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selrivia.english.R;
import com.selrivia.english.adapter.WriteTableAdapter;
import com.selrivia.english.model.ChooseTextBookEntity;
import com.selrivia.english.model.WriteTableEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zuo.biao.library.interfaces.OnHttpResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import zuo.biao.library.base.BaseFragment;

/**
 * Lists writing-table rows for the grade and term of the text book held by UserManager. It shows
 * either the list or the empty layout, never both, once a successful response arrives.
 */
public class WriteTableFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public ConstraintLayout emptyLayout;

    public WriteTableAdapter adapter;
    /**
     * Starts empty so setPinYinVisible has nothing to loop over before a response arrives. A
     * successful parse replaces it wholesale, and the result may be null, which is why readers
     * check it.
     */
    public List<WriteTableEntity> entities = new ArrayList<>();
    /**
     * Set by initPlayer. onAudioEvent and onDestroyView call it directly, so they rely on
     * onCreateView having run to the end.
     */
    public AudioPlayer mediaPlayer;

    /**
     * The type is stored under "TYPE", the same key onCreateView reads back.
     */
    public static WriteTableFragment newInstance(int type) {
        WriteTableFragment fragment = new WriteTableFragment();
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        recyclerView = findView(R.id.recyclerview);
        emptyLayout = findView(R.id.empty_layout);
    }

    public void initData() {
        showProgressDialog(R.string.loading);
        ChooseTextBookEntity entity = UserManager.getInstance().getTextBook();
        if (entity != null) {
            // No request is sent when UserManager holds no text book.
            AudioUrlBuilder.requestWriteTable(0, entity.getGrade(), entity.getTerm(), new OnHttpResponseListener() {
                @Override
                public void onHttpResponse(int requestCode, String result, Exception e) {
                    // Dismissed first, before any parsing, so the dialog closes even when the body
                    // fails to parse or the catch below runs.
                    dismissProgressDialog();
                    try {
                        JSONObject responseJson = JSON.parseObject(result);
                        if (responseJson != null) {
                            // Status must equal ApiCode.STATUS_SUCCESS and success must be true.
                            // Otherwise the server "msg", if present, is toasted. Parse or cast
                            // failures end in the catch and only print the trace.
                            if (responseJson.get("status") != null && ((Integer) responseJson.get("status")).equals(ApiCode.STATUS_SUCCESS)
                                    && responseJson.get("success") != null && (Boolean) responseJson.get("success")) {
                                // A missing or empty "data" field leaves both views exactly as
                                // they were.
                                if (!StringUtils.isEmpty(responseJson.getString("data"))) {
                                    entities = JsonUtil.parseArray(responseJson.getString("data"), WriteTableEntity.class);
                                    if (entities != null && entities.size() > 0) {
                                        // The two views are always toggled as a pair, so only one
                                        // of them is visible after a non-empty result.
                                        if (emptyLayout != null) {
                                            emptyLayout.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                        }

                                        // Each content row takes the stored pinyin preference, so
                                        // freshly loaded rows match the last saved switch.
                                        for (WriteTableEntity writeTableEntity : entities) {
                                            for (WriteTableEntity.WriteTableContentEntity writeTableContentEntity : writeTableEntity.getList()) {
                                                writeTableContentEntity.setShowPinYin(SPUtils.getInstance().getBoolean("LITERACY_TABLE_PINYIN_STATUS"));
                                            }
                                        }
                                        // A new adapter is built on every successful load and
                                        // holds the same list that setPinYinVisible later mutates.
                                        adapter = new WriteTableAdapter(getActivity(), entities);
                                        LinearLayoutManager manager = new LinearLayoutManager(context);
                                        manager.setOrientation(RecyclerView.VERTICAL);
                                        recyclerView.setLayoutManager(manager);
                                        recyclerView.setAdapter(adapter);

                                        // The list object itself is posted, so subscribers to List
                                        // events see the very rows this adapter shows.
                                        EventBus.getDefault().post(entities);

                                    } else {
                                        if (emptyLayout != null) {
                                            emptyLayout.setVisibility(View.VISIBLE);
                                            recyclerView.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else if (responseJson.get("msg") != null) {
                                // A "msg" value that is not a String throws ClassCastException
                                // here, which the catch below absorbs.
                                ToastUtil.show((String) responseJson.get("msg"));
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    public final void initPlayer() {
        DefaultAudioPlayer player = new DefaultAudioPlayer(context);
        player.setPlayerListener(new PlayerListener() {
            @Override
            public int hashCode() {
                return super.hashCode();
            }
        });
        mediaPlayer = player;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.new_words_after_class_fragment);
        argument = getArguments();
        if (argument != null) {
            int type = argument.getInt("TYPE");
        }

        // initView() must run before initData(), because the response callback uses recyclerView and
        // emptyLayout, which initView() assigns.
        EventBus.getDefault().register(this);
        // The register call above delivers any sticky PinYinStatusEvent at once. At that point
        // entities is empty and adapter is null, so only later loads read the preference.
        initView();
        initData();
        initEvent();
        // Runs after initData, so the player exists by the time the asynchronous response or any
        // tap-driven AudioEvent arrives.
        initPlayer();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            context.isAlive();
            // Keep a playing player alive across configuration changes
            if (!context.isChangingConfigurations() || !mediaPlayer.isPlaying()) {
                mediaPlayer.release();
            }
        }
        // Pairs with the register call in onCreateView, so no events reach this fragment once its
        // view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Being sticky, the last posted status also reaches a fragment that registers after it was
     * sent.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PinYinStatusEvent event) {
        if (event != null) {
            setPinYinVisible(event.isShowPinYin());
        }
    }

    /**
     * Changes only the in-memory flags and redraws. The saved preference is untouched, so the next
     * load still uses the stored value.
     */
    public final void setPinYinVisible(boolean visible) {
        if (entities != null) {
            for (WriteTableEntity writeTableEntity : entities) {
                for (WriteTableEntity.WriteTableContentEntity writeTableContentEntity : writeTableEntity.getList()) {
                    writeTableContentEntity.setShowPinYin(visible);
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Plays the pinyin that a tapped card posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioEvent(AudioEvent event) {
        mediaPlayer.play(event.getUrl());
    }

    /**
     * Empty hook, kept so onCreateView can call the same lifecycle steps as other fragments.
     */
    public void initEvent() {}

}
