// Stand-in for the TopOn (AnyThink) ad SDK: a splash request to the toutiao network.
package com.anythink.network.toutiao;

import com.anythink.core.api.ATMediationRequestInfo;

public class TTATRequestInfo extends ATMediationRequestInfo {

    public TTATRequestInfo(String appId, String slotId, boolean personalTemplate) {
        // All three arguments are dropped here; the real class passes them to the network's
        // request.
        super("toutiao");
    }
}
