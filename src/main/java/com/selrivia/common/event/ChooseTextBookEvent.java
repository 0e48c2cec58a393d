package com.selrivia.common.event;

/** Textbook choice / login state: true = choose a textbook (grade chooser on tab 0), false = confirmed (course tab). */
public class ChooseTextBookEvent {
    private final boolean loggedIn;

    public ChooseTextBookEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
