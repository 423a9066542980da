/*
 * Onboarding stages, each with a fixed integer code that getByValue maps back to its stage.
 */
package com.meltelio.spaceship.app.nux;

public enum NuxState {
    NUX_NOT_STARTED(0),
    NUX_PAST_TOS(100),
    NUX_FINISHED(200);
    
    public int value;

    NuxState(int i) {
        this.value = i;
    }

    /**
     * Linear scan over the values; an unknown code such as 50 throws IndexOutOfBoundsException
     * instead of returning null.
     */
    public static NuxState getByValue(int stateInt) {
        for (NuxState state : values()) {
            if (state.value == stateInt) {
                return state;
            }
        }
        throw new IndexOutOfBoundsException("NuxState doesn't exist for value " + stateInt);
    }
}
