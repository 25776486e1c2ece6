// Stand-in for the Facebook SDK: the one logging behaviour that the project switches.
package com.facebook;

/**
 * Stand-in for the Facebook SDK's logging behaviours.
 */
public enum LoggingBehavior {
    APP_EVENTS
}
