package com.meltelio.experiments;

/**
 * An experiment that the experiment factory makes: a quick experiment from the backend or a generic one.
 */
public interface Experiment {
}
