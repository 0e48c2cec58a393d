package com.selrivia.common.event;

public class TabSelectEvent {
    private int tab;

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }
}
