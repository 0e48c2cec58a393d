/*
 * Holds one video course entry as three strings: its list number, its name and its file name.
 */
package com.selrivia.english.model;

/**
 * One video course; no is the number shown in the list.
 */
public class VideoCourseItemBean {
    /**
     * Kept as a String, so numbers compare and sort as text unless they are parsed.
     */
    private String no;
    private String name;
    private String fileName;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
