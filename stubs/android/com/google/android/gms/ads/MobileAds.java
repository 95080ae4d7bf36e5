// Stand-in for the ad SDK's entry point (play-services-ads is not served here): nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
