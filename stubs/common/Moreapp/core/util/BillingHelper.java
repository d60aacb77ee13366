/*
 * Stand-in for the billing service, which is not rebuilt here. No purchase ever completes:
 * purchase() records nothing and sends no broadcast, so every item stays unpaid. Only a test's own
 * call to setPurchased marks an item bought.
 */
package common.Moreapp.core.util;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class BillingHelper {

    private static BillingHelper instance;
    private final Set<String> purchased = new HashSet<String>();

    public static synchronized BillingHelper getInstance() {
        if (instance == null) {
            instance = new BillingHelper();
        }
        return instance;
    }

    public void purchase(Activity activity, String sku) {
        Log.d("BillingHelper", "no billing service here; " + sku + " stays unpaid");
    }

    public boolean isPurchased(String sku) {
        return purchased.contains(sku);
    }

    public void setPurchased(String sku, boolean bought) {
        if (bought) {
            purchased.add(sku);
        } else {
            purchased.remove(sku);
        }
    }
}
