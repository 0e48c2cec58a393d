/*
 * Holds a poem menu as plain data: a titled group whose list holds poem entries, each with an id,
 * a title, a writer name and a grade. The types only store and return values through getters and
 * setters and check nothing, so a null list or any int grade is kept as given.
 */
package com.selrivia.english.model;

import java.util.List;

/**
 * One menu of poems.
 */
public class PoetryMenusEntity {
    private String title;
    /**
     * No default list is created, so getList returns null until setList is called.
     */
    private List<PoetryMenusContentEntity> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<PoetryMenusContentEntity> getList() {
        return list;
    }

    public void setList(List<PoetryMenusContentEntity> list) {
        this.list = list;
    }

    /**
     * One poem; grade is 1 to 7.
     */
    public static class PoetryMenusContentEntity {
        private int id;
        private String title;
        private String writter;
        /**
         * Stored as given; setGrade does not hold it to any range.
         */
        private int grade;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getWritter() {
            return writter;
        }

        public void setWritter(String writter) {
            this.writter = writter;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }
    }
}
