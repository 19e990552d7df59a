// Stand-in for the TopOn (AnyThink) ad SDK: what a shown ad reports about itself.
package com.anythink.core.api;

public class ATAdInfo {

    private final String text;

    public ATAdInfo(String placementId, ATMediationRequestInfo requestInfo) {
        text = "placement=" + placementId + " network=" + requestInfo.networkName
                + " adsource=" + requestInfo.adSourceId;
    }

    @Override
    public String toString() {
        return text;
    }
}
