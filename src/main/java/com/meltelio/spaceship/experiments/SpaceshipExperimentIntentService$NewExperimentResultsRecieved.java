package com.meltelio.spaceship.experiments;

public enum SpaceshipExperimentIntentService$NewExperimentResultsRecieved {
    EVENT;
}
