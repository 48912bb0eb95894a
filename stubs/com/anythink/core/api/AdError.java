// Stand-in for the ad network's AdError.
package com.anythink.core.api;

public class AdError {

    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /** What the network answers for a placement it has no ad for. */
    public static AdError noAd(String placementId) {
        return new AdError("404", "no ad for placement " + placementId);
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
