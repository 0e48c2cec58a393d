package com.selrivia.english.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.selrivia.common.util.AudioUrlBuilder;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A textbook edition with its grade/term books; textBook is the book the user picked.
 * The flags afterClassWord, lecture and textbookReading are 1 when the edition has that part.
 */
public class ChooseTextBookEntity implements Serializable {
    public int id;
    public int afterClassWord;
    public int lecture;
    public int textbookReading;
    public String name;
    public ArrayList<TextBook> list;
    public TextBook textBook;

    @JSONField(serialize = false)
    public int getGrade() {
        return textBook.grade;
    }

    @JSONField(serialize = false)
    public int getTerm() {
        return textBook.term;
    }

    @JSONField(serialize = false)
    public boolean isTextbookReadingExit() {
        return textbookReading == 1;
    }

    @JSONField(serialize = false)
    public boolean isLectureExit() {
        return lecture == 1;
    }

    @JSONField(serialize = false)
    public boolean isAfterClassWordExit() {
        return afterClassWord == 1;
    }

    @JSONField(serialize = false)
    public boolean isPEP() {
        return name != null && name.contains("PEP");
    }

    /** e.g. "三年级上册". */
    @JSONField(serialize = false)
    public String getGradeTermInfo() {
        return textBook.toString();
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * One book of the edition: a grade and a term (1 = 上册, 2 = 下册) with its cover.
     */
    public static class TextBook implements Serializable {
        public int id;
        public int teachingMaterialId;
        public int grade;
        public int term;
        public String imageFileName;

        @JSONField(serialize = false)
        public String getImageUrl() {
            return AudioUrlBuilder.buildImageUrl("cover/" + imageFileName);
        }

        @Override
        public String toString() {
            return "零一二三四五六七八九".charAt(grade) + "年级" + (term == 1 ? "上册" : "下册");
        }
    }
}
