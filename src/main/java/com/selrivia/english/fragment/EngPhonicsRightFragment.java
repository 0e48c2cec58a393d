package com.selrivia.english.fragment;

import android.os.Bundle;

/**
 * 自然拼读发音: the letter cards again, a tap plays the letter's phonics sound.
 */
public class EngPhonicsRightFragment extends PinYinAndLetterFragment {

    public static EngPhonicsRightFragment newInstance() {
        EngPhonicsRightFragment fragment = new EngPhonicsRightFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", 1);
        fragment.setArguments(bundle);
        return fragment;
    }
}
