// Stand-in for the Adjust attribution SDK: a third-party-sharing setting.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in holding the enabled flag and the granular options, keyed "partner.key".
 */
public final class AdjustThirdPartySharing {

    public final Boolean isEnabled;

    public final Map<String, String> granularOptions = new LinkedHashMap<>();

    public AdjustThirdPartySharing(Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void addGranularOption(String partnerName, String key, String value) {
        granularOptions.put(partnerName + "." + key, value);
    }

    @Override
    public String toString() {
        return "enabled=" + isEnabled + " " + granularOptions;
    }

}
