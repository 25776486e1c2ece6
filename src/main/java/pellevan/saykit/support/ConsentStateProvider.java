/*
 * Declares accessors for logging, device identity, player info, analytics tracking and crash
 * reporting.
 */
package pellevan.saykit.support;

public interface ConsentStateProvider
{
    Logger getLogger();
    DeviceIdentity getDeviceIdentity();
    PlayerInfo getPlayerInfo();
    AnalyticsTracker getAnalyticsTracker();
    CrashReporter getCrashReporter();
}
