// Stand-in for the TopOn (AnyThink) ad SDK: the ad network and source a splash ad is asked from.
package com.anythink.core.api;

public abstract class ATMediationRequestInfo {

    final String networkName;
    String adSourceId;

    protected ATMediationRequestInfo(String networkName) {
        this.networkName = networkName;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }
}
