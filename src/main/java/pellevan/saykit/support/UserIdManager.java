/*
 * Sets the user ID for crash reporting and analytics. It uses the player ID when one exists and
 * falls back to the device ID otherwise. All reads go through the Components object passed in, and
 * the forwarding getters expose those same objects.
 */
package pellevan.saykit.support;

public final class UserIdManager implements ConsentStateProvider
{
    public final ConsentStateProvider delegate;

    public UserIdManager(Components delegate)
    {
        this.delegate = delegate;
    }

    public final void applyUserId()
    {
        String playerId = this.delegate.getPlayerInfo().playerId;
        // With no player ID, only Crashlytics receives the device ID; the Firebase Analytics user
        // ID is left as it was.
        if(playerId == null)
        {
            String deviceId = this.delegate.getDeviceIdentity().deviceId;
            this.delegate.getLogger().log("[UserId] deviceId=" + deviceId);
            this.delegate.getCrashReporter().crashlytics.setUserId(deviceId);
        }
        else
        {
            // The analytics tracker is cast to FirebaseConsentManager to reach its
            // FirebaseAnalytics. Any other AnalyticsTracker implementation would throw
            // ClassCastException at that cast.
            this.delegate.getLogger().log("[UserId] playerId=" + playerId);
            ((FirebaseConsentManager)this.delegate.getAnalyticsTracker()).firebaseAnalytics.setUserId(playerId);
            this.delegate.getCrashReporter().crashlytics.setUserId(playerId);
        }
    }

    @Override
    public Logger getLogger()
    {
        return this.delegate.getLogger();
    }

    @Override
    public PlayerInfo getPlayerInfo()
    {
        return this.delegate.getPlayerInfo();
    }

    @Override
    public DeviceIdentity getDeviceIdentity()
    {
        return this.delegate.getDeviceIdentity();
    }

    @Override
    public AnalyticsTracker getAnalyticsTracker()
    {
        return this.delegate.getAnalyticsTracker();
    }

    @Override
    public CrashReporter getCrashReporter()
    {
        return this.delegate.getCrashReporter();
    }
}
