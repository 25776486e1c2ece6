/*
 * Defines a stateless class whose toString returns the fixed text GoogleConsentStatus.Unknown.
 */
package pellevan.saykit.support;

public final class UnknownGoogleConsentStatus {

    @Override
    public final String toString() {
        return "GoogleConsentStatus.Unknown";
    }

}
