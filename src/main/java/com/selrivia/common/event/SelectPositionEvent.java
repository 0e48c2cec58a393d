/*
 * Immutable event that carries one int position, fixed when the sender constructs it.
 */
package com.selrivia.common.event;

public class SelectPositionEvent {
    private final int position;

    public SelectPositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
