// Stand-in for the Facebook SDK: keeps its debug settings so that a run can show them.
package com.facebook;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's logging and debug switches.
 */
public final class FacebookSdk {

    public static final Set<LoggingBehavior> loggingBehaviors = EnumSet.noneOf(LoggingBehavior.class);

    /**
     * A public field here; the Facebook SDK exposes this only through its isDebugEnabled() method.
     */
    public static boolean isDebugEnabled;

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }

    public static void removeLoggingBehavior(LoggingBehavior behavior) {
        loggingBehaviors.remove(behavior);
    }

    public static void setIsDebugEnabled(boolean enabled) {
        isDebugEnabled = enabled;
    }

}
