/*
 * Holds the debug state as static flags plus one instance flag, logEnabled, which DebugLogger
 * checks; every Components constructor sets debugBuild.
 */
package pellevan.saykit.support;

/**
 * Debug switches: the log tag, the remote debug flag, the host app's debuggable flag and whether
 * logging is on.
 */
public final class DebugSettings {

    public static final String tag = "SayKit";

    public static boolean debugEnabled;

    public static boolean debugBuild;

    private static final DebugSettings instance = new DebugSettings();

    public boolean logEnabled;

    public static DebugSettings getInstance() {
        return instance;
    }

}
