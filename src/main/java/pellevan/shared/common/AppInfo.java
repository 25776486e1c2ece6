/*
 * Reads the host app's versionName once from PackageManager, at construction; ConfigRequestFactory
 * sends it as app_version.
 */
package pellevan.shared.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The host app's version, read from its PackageInfo.
 */
public final class AppInfo {

    /**
     * A version name.
     */
    public static final class Version {

        public final String name;

        public Version(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

    }

    public final Version version;

    public AppInfo(Context context) {
        try {
            // Flag 0 asks for the basic PackageInfo only; versionName can be null when the
            // manifest sets none.
            this.version = new Version(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException exception) {
            // The app's own package is the one looked up, so a failure is rethrown unchecked
            // instead of being declared.
            throw new IllegalStateException(exception);
        }
    }

    public Version getVersion() {
        return version;
    }

}
