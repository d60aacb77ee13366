/*
 * Builds the server addresses from one base; loadAdUrl is a format string whose two %s slots are
 * filled per ad.
 */
package common.Moreapp.manager;

public class AdsUrls {

	public static String baseUrl = "http://moreapps.example/";
    public static String loadAdUrl= baseUrl+"MoreApp/load_ads.php?advertisement_id=%s&target_url=%s";
    public static final String  getAdsUrl = baseUrl + "MoreApp/get_ads_json.php?get_ads";
    public static final String  appUrl = baseUrl + "MoreApp/";

}
