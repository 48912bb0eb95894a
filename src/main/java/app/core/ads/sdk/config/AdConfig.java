/*
 * Plain holder for four ad settings: site, soft and user ids and a node URL. The fields start null
 * and change only through their setters, so each getter returns null until its setter has run.
 */
package app.core.ads.sdk.config;

/**
 * The ad settings read from the APK by AppHelper.loadConfig.
 */
public class AdConfig {

    private String siteId;
    private String softId;
    private String userId;
    private String nodeUrl;

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSoftId() {
        return softId;
    }

    public void setSoftId(String softId) {
        this.softId = softId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNodeUrl() {
        return nodeUrl;
    }

    public void setNodeUrl(String nodeUrl) {
        this.nodeUrl = nodeUrl;
    }
}
