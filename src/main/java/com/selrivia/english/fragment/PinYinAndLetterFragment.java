/*
 * Builds a grid of letter cards from drawables named letter_a to letter_z and plays a letter's
 * audio on tap. The POSITION argument picks the audio type: buildAudioUrl gets 3 plus position,
 * with the letter as the name. The audio player is created with the view and released with it.
 */
package com.selrivia.english.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.common.media.AudioPlayer;
import com.selrivia.common.media.DefaultAudioPlayer;
import com.selrivia.common.util.AudioUrlBuilder;
import com.selrivia.english.R;
import com.selrivia.english.adapter.FinalsAdapter;

import java.util.ArrayList;

import zuo.biao.library.base.BaseFragment;

/**
 * 英文字母: the 26 letter cards in a five-column grid; a tap plays the letter. Audio type 3 is the
 * letter's name, type 4 (EngPhonicsRightFragment) its phonics sound.
 */
public class PinYinAndLetterFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public AudioPlayer audioPlayer;
    public ArrayList<Integer> letterCards = new ArrayList<>();
    /**
     * Stays 0 when there are no arguments or no POSITION key.
     */
    public int position;

    public static PinYinAndLetterFragment newInstance(int position) {
        PinYinAndLetterFragment fragment = new PinYinAndLetterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.pinyin_and_letter_fragment);
        argument = getArguments();
        if (argument != null) {
            position = argument.getInt("POSITION");
        }
        audioPlayer = new DefaultAudioPlayer(context);
        // The list is cleared first, so recreating the view does not add a second run of 26 ids.
        letterCards.clear();
        for (char letter = 'a'; letter <= 'z'; letter++) {
            // getIdentifier returns 0 when no drawable has that name.
            letterCards.add(getResources().getIdentifier("letter_" + letter, "drawable", context.getPackageName()));
        }
        FinalsAdapter adapter = new FinalsAdapter(context, R.layout.item_finals, letterCards);
        // The letter is rebuilt from the card's index. Example: the third card's id gives index 2,
        // and 'a' + 2 is 'c'. With position 1, the audio type is 4.
        adapter.setItemClickListener((view, imgId) -> audioPlayer.play(AudioUrlBuilder.buildAudioUrl(3 + position,
                String.valueOf((char) ('a' + letterCards.indexOf(imgId))))));
        recyclerView = findView(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player lives only as long as the view.
        audioPlayer.release();
    }
}
