package com.meltelio.experiments;

public enum ExperimentResultManager$ExperimentType {
    SERVER,
    CLIENT
}
