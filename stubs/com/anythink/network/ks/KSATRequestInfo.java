// Stand-in for the TopOn (AnyThink) ad SDK: a splash request to the ks network.
package com.anythink.network.ks;

import com.anythink.core.api.ATMediationRequestInfo;

public class KSATRequestInfo extends ATMediationRequestInfo {

    public KSATRequestInfo(String appId, String positionId) {
        // appId and positionId are dropped here; the real class passes them to the network's
        // request.
        super("ks");
    }
}
