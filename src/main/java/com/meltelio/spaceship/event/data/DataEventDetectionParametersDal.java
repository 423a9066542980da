/*
 * Plain record of detection parameters with public snake_case fields and the interval held as an
 * int; its constructor makes both string fields non-null, while the numbers default to zero.
 */
package com.meltelio.spaceship.event.data;

public class DataEventDetectionParametersDal {
    public String interactivity_type;
    public int length_of_interval_for_query;
    public int priority;
    public String event_action_type;
    public float threshold_parameter;
    public DataEventDetectionParametersDal() {
        interactivity_type = "";
        event_action_type = "";
    }
}
