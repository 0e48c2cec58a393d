/*
 * Event holding a tab index; it is 0 unless setTab is called after construction.
 */
package com.selrivia.common.event;

public class TabSelectEvent {
    private int tab;

    public void setTab(int tab) {
        this.tab = tab;
    }
}
