package com.obnotro.videocallwithstrangers;

import android.app.Activity;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * The one place that opens Custom Tabs: Searching hands it the built intent and the page.
 */
public class MainActivity {

    /**
     * The caller builds the intent; this only launches it from that activity.
     */
    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri) {
        customTabsIntent.launchUrl(activity, uri);
    }
}
