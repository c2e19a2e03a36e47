package com.mivevex.scstock.Utils;

import com.mivevex.scstock.Enum.State;

/**
 * A screen's loading state, with a message for the user when there is one.
 */
public class ViewState {
    private State state;
    private String message;

    public ViewState(State state) {
        this.state = state;
    }

    public ViewState(State state, String message) {
        this.state = state;
        this.message = message;
    }

    public State getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }
}
