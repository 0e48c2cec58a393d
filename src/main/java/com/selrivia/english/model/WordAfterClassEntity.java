/*
 * Models a unit's after-class words as three nested levels of plain data: the unit with its title,
 * grade and term, its lessons, and each lesson's word cards. Each card repeats grade and term and
 * carries the word, its phonetic form, its meaning, a page, a requirement and an audio file name.
 * Only the card type implements Serializable, so a list of cards can be passed on its own while
 * the unit and lesson types cannot.
 */
package com.selrivia.english.model;

import java.io.Serializable;
import java.util.List;

/**
 * After-class words of one unit, grouped by lesson.
 */
public class WordAfterClassEntity {
    private String title;
    private int grade;
    private int term;
    /**
     * No default list is created, so getList returns null until setList is called.
     */
    private List<WordAfterClassContentEntity> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public List<WordAfterClassContentEntity> getList() {
        return list;
    }

    public void setList(List<WordAfterClassContentEntity> list) {
        this.list = list;
    }

    /**
     * One lesson; its items go to the word card screen as a Serializable extra.
     */
    public static class WordAfterClassContentEntity {
        private String title;
        private List<WordAfterClassItemEntity> items;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<WordAfterClassItemEntity> getItems() {
            return items;
        }

        public void setItems(List<WordAfterClassItemEntity> items) {
            this.items = items;
        }
    }

    /**
     * One word card.
     */
    public static class WordAfterClassItemEntity implements Serializable {
        private int grade;
        private int term;
        private String word;
        private String phonetic;
        private String explain;
        private String page;
        private String require;
        private String audioFileName;

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public int getTerm() {
            return term;
        }

        public void setTerm(int term) {
            this.term = term;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public String getPhonetic() {
            return phonetic;
        }

        public void setPhonetic(String phonetic) {
            this.phonetic = phonetic;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getRequire() {
            return require;
        }

        public void setRequire(String require) {
            this.require = require;
        }

        public String getAudioFileName() {
            return audioFileName;
        }

        public void setAudioFileName(String audioFileName) {
            this.audioFileName = audioFileName;
        }
    }
}
