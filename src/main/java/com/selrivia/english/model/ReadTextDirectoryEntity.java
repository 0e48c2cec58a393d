/*
 * Models one section of a reading directory as plain data: a title plus a list of pages. Each page
 * records the teaching material, grade and term it belongs to and the file names of its image and
 * its audio. Only the page type implements Serializable, so a page can be serialized on its own
 * while the section type cannot.
 */
package com.selrivia.english.model;

import java.io.Serializable;
import java.util.List;

/**
 * One section of a textbook's reading directory with its pages.
 */
public class ReadTextDirectoryEntity {
    private String title;
    /**
     * No default list is created, so getList returns null until setList is called.
     */
    private List<PageEntity> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<PageEntity> getList() {
        return list;
    }

    public void setList(List<PageEntity> list) {
        this.list = list;
    }

    /**
     * One textbook page: its image and its reading audio.
     */
    public static class PageEntity implements Serializable {
        private int id;
        private String title;
        private int teachingMaterialId;
        private int grade;
        private int term;
        private String imageFileName;
        private String audioFileName;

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

        public int getTeachingMaterialId() {
            return teachingMaterialId;
        }

        public void setTeachingMaterialId(int teachingMaterialId) {
            this.teachingMaterialId = teachingMaterialId;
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

        public String getImageFileName() {
            return imageFileName;
        }

        public void setImageFileName(String imageFileName) {
            this.imageFileName = imageFileName;
        }

        public String getAudioFileName() {
            return audioFileName;
        }

        public void setAudioFileName(String audioFileName) {
            this.audioFileName = audioFileName;
        }
    }
}
