/*
 * Event carrying a file name fixed at construction, a course list and a position index that
 * senders set before posting.
 */
package com.selrivia.common.event;

import com.selrivia.english.model.VideoCourseItemBean;

import java.util.ArrayList;
import java.util.List;

public class PlayListEvent {
    private final String fileName;
    /**
     * Starts empty and getCourseList returns this same list, so senders fill it by adding to what
     * the getter returns.
     */
    private final List<VideoCourseItemBean> courseList = new ArrayList<>();
    private int position;

    public PlayListEvent(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public List<VideoCourseItemBean> getCourseList() {
        return courseList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
