// Stand-in for the Adjust attribution SDK: keeps what it was sent instead of sending it.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Adjust; tracked keeps each third-party-sharing call in order.
 */
public final class Adjust {

    public static final List<AdjustThirdPartySharing> tracked = new ArrayList<>();

    public static void trackThirdPartySharing(AdjustThirdPartySharing thirdPartySharing) {
        tracked.add(thirdPartySharing);
    }

}
