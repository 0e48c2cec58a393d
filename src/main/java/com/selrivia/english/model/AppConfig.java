package com.selrivia.english.model;

/**
 * Switches read from api/config/switch; YYtankuang 1 means the popup is on, teacher 1 shows
 * a PEP textbook's reading and lecture.
 */
public class AppConfig {
    private int YYtankuang;
    private int teacher;

    public void setYYtankuang(int YYtankuang) {
        this.YYtankuang = YYtankuang;
    }

    public boolean isYYtankuang() {
        return YYtankuang == 1;
    }

    public void setTeacher(int teacher) {
        this.teacher = teacher;
    }

    public boolean isTeacher() {
        return teacher == 1;
    }
}
