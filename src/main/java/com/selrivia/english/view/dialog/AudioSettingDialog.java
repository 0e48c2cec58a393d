/*
 * Builds a settings dialog whose controls read and write three SPUtils keys: a switch for looping,
 * a radio group for the speed, and a changed flag that either control sets to true on any change.
 * Each control shows the saved value before its listener is attached.
 */
package com.selrivia.english.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.SPUtils;
import com.selrivia.english.R;

/**
 * 朗读播放设置: 循环播放与播放速度; 有改动时记下 SP_AUDIO_CHANGED, 关闭后由页面重新播放
 */
public class AudioSettingDialog extends Dialog {

    public AudioSettingDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_audio_setting);
        SPUtils sp = SPUtils.getInstance();

        CompoundButton loopSwitch = findViewById(R.id.sw_looping);
        // Set before the listener is attached, so showing the saved value does not count as a
        // change.
        loopSwitch.setChecked(sp.getBoolean("SP_AUDIO_ISLOOPING"));
        loopSwitch.setOnCheckedChangeListener((button, checked) -> {
            sp.put("SP_AUDIO_ISLOOPING", checked);
            sp.put("SP_AUDIO_CHANGED", true);
        });

        // 每个按钮的文字就是它的倍速, 未设置时为正常速度 1.0
        RadioGroup speedGroup = findViewById(R.id.rg_speed);
        float speed = sp.getFloat("SP_AUDIO_SPEED", 1f);
        for (int i = 0; i < speedGroup.getChildCount(); i++) {
            RadioButton button = (RadioButton) speedGroup.getChildAt(i);
            // An exact float comparison; a saved speed that matches no button's text leaves no
            // button checked.
            if (Float.parseFloat(button.getText().toString()) == speed) {
                speedGroup.check(button.getId());
            }
        }
        speedGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton button = group.findViewById(checkedId);
            sp.put("SP_AUDIO_SPEED", Float.parseFloat(button.getText().toString()));
            sp.put("SP_AUDIO_CHANGED", true);
        });
    }
}
