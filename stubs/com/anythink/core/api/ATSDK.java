// Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: its initialisation.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {

    private static boolean inited = false;

    public static void init(Context context, String appId, String appKey) {
        // Only sets the flag; the real SDK initialises itself with the context, app id and key.
        inited = true;
    }

    public static boolean isInited() {
        return inited;
    }
}
