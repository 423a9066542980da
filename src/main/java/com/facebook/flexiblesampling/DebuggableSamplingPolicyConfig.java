/*
 * Sampling policy config that also exposes its sample rate, an enabled flag and its list of rules.
 */
package com.facebook.flexiblesampling;

import java.util.List;

public interface DebuggableSamplingPolicyConfig extends SamplingPolicyConfig {

    public int getSampleRate();

    public boolean isEnabled();

    public List<SamplingRule> getRules();
}
