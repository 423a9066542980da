package com.meltelio.experiments;

public enum ExperimentStorage$ExperimentStorageEvent {
    Updated
}
