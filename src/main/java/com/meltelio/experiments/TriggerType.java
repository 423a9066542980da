/*
 * Reasons for a fetch; names are sent and parsed back exactly.
 */
package com.meltelio.experiments;

public enum TriggerType {
    periodic,

    user_action,
    register_completed,
    app_upgraded
}
