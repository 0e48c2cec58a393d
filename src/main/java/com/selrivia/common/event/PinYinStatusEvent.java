/*
 * Immutable event holding one flag that tells subscribers whether pinyin should be shown.
 */
package com.selrivia.common.event;

public class PinYinStatusEvent {
    private final boolean showPinYin;

    public PinYinStatusEvent(boolean showPinYin) {
        this.showPinYin = showPinYin;
    }

    public boolean isShowPinYin() {
        return showPinYin;
    }
}
