/*
 * Implemented by DebugLogger, which writes only while logging is enabled.
 */
package pellevan.saykit.support;

/**
 * Writes debug log lines.
 */
public interface Logger {

    void log(String message);

    void log(String message, Throwable throwable);

}
