package com.meltelio.experiments;

/**
 * An experiment that the factory makes from a generic definition; EMPTY_GENERIC_EXPERIMENT is the one that
 * an app without generic experiments answers.
 */
public class GenericExperiment implements Experiment {
    public static final GenericExperiment EMPTY_GENERIC_EXPERIMENT = new GenericExperiment();

    private GenericExperiment() {
    }
}
