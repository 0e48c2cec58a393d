/*
 * Models the write table as plain data: a titled group whose list holds character entries with an
 * id, the character, its pinyin, a pinyin title, a tone number and a display flag. showPinYin
 * starts false, the default for a boolean field, and keeps that value until client code sets it.
 */
package com.selrivia.english.model;

import java.util.List;

/**
 * One group of the write table: characters with their pinyin.
 */
public class WriteTableEntity {
    private String title;
    /**
     * No default list is created, so getList returns null until setList is called.
     */
    private List<WriteTableContentEntity> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<WriteTableContentEntity> getList() {
        return list;
    }

    public void setList(List<WriteTableContentEntity> list) {
        this.list = list;
    }

    /**
     * One character; showPinYin is set on the client.
     */
    public static class WriteTableContentEntity {
        private int id;
        private String hanzi;
        private String pinyin;
        private String pinyinTitle;
        /**
         * An int kept as given, with no range check.
         */
        private int tone;
        private boolean showPinYin;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHanzi() {
            return hanzi;
        }

        public void setHanzi(String hanzi) {
            this.hanzi = hanzi;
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

        public int getTone() {
            return tone;
        }

        public void setTone(int tone) {
            this.tone = tone;
        }

        /**
         * Named in the bean form for a boolean getter, so bean-based JSON mapping sees a property
         * called showPinYin.
         */
        public boolean isShowPinYin() {
            return showPinYin;
        }

        public void setShowPinYin(boolean showPinYin) {
            this.showPinYin = showPinYin;
        }
    }
}
