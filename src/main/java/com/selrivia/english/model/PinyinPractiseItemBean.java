/*
 * Holds one practice entry's parsed strings and tone, with plain getters and setters. No setter
 * checks its value, so the tone range and the 零声母 marker are kept only by the data.
 */
package com.selrivia.english.model;

/**
 * One pinyin of the reading practice; tone is 0 to 4, initial "零声母" means none.
 */
public class PinyinPractiseItemBean {
    /**
     * Stored as given: a value outside 0 to 4 is not rejected here.
     */
    private int tone;
    private String pinyin;
    private String pinyinTitle;
    private String hanzi;
    private String example;
    private String explain;
    /**
     * Compare against the literal 零声母 to detect no initial; a null value is a separate case.
     */
    private String initial;
    /**
     * final1 and final2 each pair with their own Title field, and setting one leaves the other
     * untouched.
     */
    private String final1;
    private String final1Title;
    private String final2;
    private String final2Title;

    public int getTone() {
        return tone;
    }

    public void setTone(int tone) {
        this.tone = tone;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPinyinTitle() {
        return pinyinTitle;
    }

    public void setPinyinTitle(String pinyinTitle) {
        this.pinyinTitle = pinyinTitle;
    }

    public String getHanzi() {
        return hanzi;
    }

    public void setHanzi(String hanzi) {
        this.hanzi = hanzi;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getFinal1() {
        return final1;
    }

    public void setFinal1(String final1) {
        this.final1 = final1;
    }

    public String getFinal1Title() {
        return final1Title;
    }

    public void setFinal1Title(String final1Title) {
        this.final1Title = final1Title;
    }

    public String getFinal2() {
        return final2;
    }

    public void setFinal2(String final2) {
        this.final2 = final2;
    }

    public String getFinal2Title() {
        return final2Title;
    }

    public void setFinal2Title(String final2Title) {
        this.final2Title = final2Title;
    }
}
