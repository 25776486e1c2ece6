/*
 * Sends one sk_google_permissions event per call that describes four consent flags.
 * trackGooglePermissions packs the flags into a JSON string and hands it to EventSender.send,
 * together with the permission type code, the change type code and the error text. The remaining
 * getters forward to the Components object passed in.
 */
package pellevan.saykit.support;

import com.google.gson.JsonObject;

public final class ConsentPermissionTracker implements ConsentContext {

    public final ConsentContext delegate;

    public ConsentPermissionTracker(Components delegate) {
        this.delegate = delegate;
    }

    public final void trackGooglePermissions(
            boolean adPersonalization,
            boolean adStorage,
            boolean adUserData,
            boolean analyticsStorage,
            ConsentChangeType changeType,
            PermissionType permissionType,
            String error
    ) {

        // The data field always carries all four flags as booleans, so a false flag such as
        // ad_storage stays in the JSON rather than being left out.
        JsonObject dataObject = new JsonObject();
        dataObject.addProperty("ad_personalization", adPersonalization);
        dataObject.addProperty("ad_storage", adStorage);
        dataObject.addProperty("ad_user_data", adUserData);
        dataObject.addProperty("analytics_storage", analyticsStorage);
        String data = dataObject.toString();
        // In the argument list the permission type code comes before the change type code. The
        // error string is passed through as given, right after the JSON data.
        EventSender.send(
                this.getEventLogger(),
                "sk_google_permissions",
                false,
                false,
                null,
                null,
                permissionType.getType(),
                changeType.getType(),
                0,
                0,
                data,
                error,
                null,
                2462
        );
    }

    // delegation

    @Override
    public EventLogger getEventLogger() { return delegate.getEventLogger(); }

    @Override
    public Logger getLogger() { return delegate.getLogger(); }

    @Override
    public AnalyticsTracker getAnalyticsTracker() { return delegate.getAnalyticsTracker(); }

    @Override
    public RemoteSettings getRemoteSettings() { return delegate.getRemoteSettings(); }
}
