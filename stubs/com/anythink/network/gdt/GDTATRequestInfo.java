// Stand-in for the TopOn (AnyThink) ad SDK: a splash request to the gdt network.
package com.anythink.network.gdt;

import com.anythink.core.api.ATMediationRequestInfo;

public class GDTATRequestInfo extends ATMediationRequestInfo {

    public GDTATRequestInfo(String appId, String unitId) {
        // appId and unitId are dropped here; the real class passes them to the network's request.
        super("gdt");
    }
}
