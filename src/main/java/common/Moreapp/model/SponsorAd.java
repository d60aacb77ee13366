/*
 * Serializable holder for one sponsored app, with one String field per sponsorads_table column.
 * AdsManager sets each field from a cursor row, except packageName. That field gets the load_ads
 * URL built from the ad's id and target instead of the packagename column. Being Serializable lets
 * an ad be put into an Intent or Bundle as a single object.
 */
package common.Moreapp.model;

import java.io.Serializable;

public class SponsorAd implements Serializable{

    private String advertisementId;
	private String title;
    private String iconUrl;
    private String targetUrl;
    private String category;
    private String clicks ;
    private String packageName;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAdvertisementId() {
        return advertisementId;
    }

    public void setAdvertisementId(String advertisementId) {
        this.advertisementId = advertisementId;
    }

    public void setClicks(String clicks) {
        this.clicks = clicks;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
