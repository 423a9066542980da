package com.meltelio.spaceship.datacontrol;

/**
 * Posted on the event bus when the data saving mode changes state.
 */
public class DataSavingModeManager$DataSavingModeStateChangedEvent {
    public final DataSavingModeManager$DataSavingModeStates oldState;
    public final DataSavingModeManager$DataSavingModeStates newState;

    public DataSavingModeManager$DataSavingModeStateChangedEvent(DataSavingModeManager$DataSavingModeStates oldState, DataSavingModeManager$DataSavingModeStates newState) {
        this.oldState = oldState;
        this.newState = newState;
    }
}
