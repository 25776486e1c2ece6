/*
 * Reads Settings.Secure.ANDROID_ID once, at construction, so the id stays fixed for the life of
 * this object.
 */
package pellevan.saykit.support;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's Android id.
 */
public final class DeviceIdentity {

    public final String deviceId;

    public DeviceIdentity(Context context) {
        this.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

}
