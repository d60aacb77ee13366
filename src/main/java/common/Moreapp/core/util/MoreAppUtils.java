package common.Moreapp.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import common.Moreapp.manager.MoreAppActivity;

/**
 * The settings screen's links (more apps, about, feedback, web pages) and the question whether
 * ads are shown, which holds until the remove-ads item is bought.
 */
public class MoreAppUtils {

    public static void showMoreApps(Activity activity) {
        activity.startActivity(new Intent(activity, MoreAppActivity.class));
    }

    public static void showAbout(Activity activity) {
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        new AlertDialog.Builder(activity)
                .setTitle(getAppName(activity))
                .setMessage(version)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void sendFeedback(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, getAppName(activity));
        activity.startActivity(intent);
    }

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The remove-ads item is the package name followed by ".removeads", the id that the settings
     * screen buys.
     */
    public static boolean isAdsEnabled(Context context) {
        return !BillingHelper.getInstance().isPurchased(context.getPackageName() + ".removeads");
    }

    private static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
