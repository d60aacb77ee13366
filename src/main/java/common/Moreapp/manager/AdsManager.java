/*
 * Reads every cached sponsored app row from sponsorads_table through the shared database helper
 * and turns each row into a SponsorAd, closing the cursor afterwards. The load method is
 * synchronized on the class, so concurrent loads query one at a time. A missing cursor or a table
 * with no rows comes back as null rather than an empty list.
 */
package common.Moreapp.manager;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import common.Moreapp.cache.AdsDatabaseHelper;
import common.Moreapp.model.SponsorAd;

import java.util.ArrayList;

public class AdsManager {


    public static synchronized ArrayList<SponsorAd> loadSponsorAds(Context context) {
        AdsDatabaseHelper databaseHelper = AdsDatabaseHelper.getInstance(context);
        Cursor cursor = databaseHelper.query("sponsorads_table", null, null, null, null, null, null);
        ArrayList<SponsorAd> ads = populateAdsList(context, cursor);
        if (cursor != null)
            cursor.close();
        return ads;
    }

    private static ArrayList<SponsorAd> populateAdsList(Context context, Cursor cursor) {
        ArrayList<SponsorAd> sponsorAds = null;
        // The activity checks for null and for an empty list, and treats both the same way.
        if (cursor != null && cursor.getCount() > 0) {
            sponsorAds = new ArrayList<SponsorAd>();
            ArrayList<SponsorAd> nonExistingAd = new ArrayList<SponsorAd>();

            int size = cursor.getCount();
            AdsLogger.logDebug("populateSponsorAdsList size->" + size);
            cursor.moveToFirst();

            // Rows are walked by count, and moveToNext also runs after the catch, so a row that
            // throws is left out and the loop goes on to the next one.
            for (int i = 0; i < size; i++) {
                try {
                    SponsorAd ad = new SponsorAd();
                    // Each column is found by name through getColumnIndex, so the column order in
                    // the table does not matter.
                    ad.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    ad.setAdvertisementId(cursor.getString(cursor.getColumnIndex("advertisement_id")));
                    ad.setIconUrl(cursor.getString(cursor.getColumnIndex("iconurl")));
                    ad.setTargetUrl(cursor.getString(cursor.getColumnIndex("target_url")));
                    ad.setClicks(cursor.getString(cursor.getColumnIndex("clicks")));
                    ad.setCategory(cursor.getString(cursor.getColumnIndex("category")));
                    // Fills both %s in order, the target encoded as one query value. For example,
                    // id 7 and target x give advertisement_id=7&target_url=x.
                    ad.setPackageName(String.format(AdsUrls.loadAdUrl, ad.getAdvertisementId(), Uri.encode(ad.getTargetUrl())));
                    sponsorAds.add(ad);
                } catch (Exception e) {
                    e.printStackTrace();
                    AdsLogger.logDebug("populateSponsorAdsList ERR-->" + e.getMessage());
                }
                cursor.moveToNext();
            }

        }
        return sponsorAds;
    }


}
