/*
 * Holds one parsed literacy-card menu: a title, a folder string and its card sets, each pointing
 * back to its menu by parentId.
 */
package com.selrivia.english.model;

import java.util.List;

/**
 * One menu of literacy cards.
 */
public class LiteracyCardMenusEntity {
    private String title;
    private String folder;
    /**
     * Returned as stored, with no copy, and stays null if never set.
     */
    private List<LiteracyCardMenusContentEntity> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public List<LiteracyCardMenusContentEntity> getList() {
        return list;
    }

    public void setList(List<LiteracyCardMenusContentEntity> list) {
        this.list = list;
    }

    /**
     * One card set; parentId is the 1-based index of its menu.
     */
    public static class LiteracyCardMenusContentEntity {
        private String title;
        private int parentId;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }
    }
}
