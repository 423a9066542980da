package com.meltelio.spaceship.app.nux;

public enum SpaceshipNuxManager$NuxState {
    NUX_NOT_STARTED(0),
    NUX_PAST_TOS(100),
    NUX_FINISHED(200);
    
    public int value;

    SpaceshipNuxManager$NuxState(int val) {
        this.value = val;
    }

    public static SpaceshipNuxManager$NuxState getByValue(int val) {
        for (SpaceshipNuxManager$NuxState state : values()) {
            if (state.value == val) {
                return state;
            }
        }
        throw new IndexOutOfBoundsException("NuxState doesn't exist for value " + val);
    }
}
