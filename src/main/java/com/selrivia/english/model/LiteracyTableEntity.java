package com.selrivia.english.model;

import java.util.List;

/**
 * One group of the literacy table: characters with their pinyin.
 */
public class LiteracyTableEntity {
    private String title;
    private List<LiteracyTableContentEntity> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<LiteracyTableContentEntity> getList() {
        return list;
    }

    public void setList(List<LiteracyTableContentEntity> list) {
        this.list = list;
    }

    /**
     * One character; showPinYin is set on the client.
     */
    public static class LiteracyTableContentEntity extends WriteTableEntity.WriteTableContentEntity {
        private int multitone;

        public int getMultitone() {
            return multitone;
        }

        public void setMultitone(int multitone) {
            this.multitone = multitone;
        }
    }
}
