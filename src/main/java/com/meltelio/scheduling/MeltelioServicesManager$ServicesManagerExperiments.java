package com.meltelio.scheduling;

public interface MeltelioServicesManager$ServicesManagerExperiments {
    boolean shouldRunServicesOnTosAcceptance();
}
