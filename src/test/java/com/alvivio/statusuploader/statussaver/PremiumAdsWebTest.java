/*
 * Covers the premium dialog and its plan prices, and purchase results delivered to the activity's
 * billing listener. It also checks what a premium user no longer sees, the split entry and back
 * button next to the app's ad manager, and the WhatsApp Web screen. Prices come from the PrefUtil
 * keys key0, key1 and key2, and the premium state is the product id that PrefUtil keeps. A
 * purchase reported in one activity therefore changes what a later main() shows.
 */
package com.alvivio.statusuploader.statussaver;

import static com.alvivio.statusuploader.statussaver.TestSupport.app;
import static com.alvivio.statusuploader.statussaver.TestSupport.dialogWith;
import static com.alvivio.statusuploader.statussaver.TestSupport.idle;
import static com.alvivio.statusuploader.statussaver.TestSupport.nextStarted;
import static com.alvivio.statusuploader.statussaver.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alvivio.statusuploader.statussaver.model.PrefUtil;
import com.alvivio.statusuploader.statussaver.whatsWebScan.WebActivity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Premium plans through Play Billing, the ad stand-in and WhatsApp Web.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumAdsWebTest {

    /**
     * Builds a fully set up main screen and idles the main looper before returning it.
     */
    private static MainAppActivity main() {
        MainAppActivity activity = Robolectric.buildActivity(MainAppActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Opens the premium dialog from the upgrade button and returns it, found by its continue
     * button.
     */
    private static Dialog premiumDialog(MainAppActivity activity) {
        activity.findViewById(R.id.btnUpgradeMain).performClick();
        return dialogWith(R.id.btnContinuePDiaolg);
    }

    /**
     * Builds a billing result that carries only a response code, which is all these update calls
     * need.
     */
    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /** The store's answer for a bought plan; only tests play it, the store here is unavailable. */
    private static void storeReportsPurchase(MainAppActivity activity, String productId) throws Exception {
        // A purchase with purchaseState 0 and acknowledged true, passed in as an OK update with a
        // one-item list. Storing its productId is what the later assertions read as premium.
        Purchase purchase = new Purchase("{\"productId\":\"" + productId + "\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"token\",\"acknowledged\":true}", "signature");
        activity.billingIAS.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), new ArrayList<>(Collections.singletonList(purchase)));
    }

    @Test
    public void premium() {
        PrefUtil prices = new PrefUtil(app());
        // key0, key1 and key2 feed the monthly, weekly and lifetime prices, in that order.
        prices.setString("key0", "$4.99");
        prices.setString("key1", "$1.99");
        prices.setString("key2", "$29.99");
        MainAppActivity activity = main();
        Dialog dialog = premiumDialog(activity);
        assertEquals("$4.99", text(dialog, R.id.tvPriceMonthly));
        assertEquals("$1.99", text(dialog, R.id.tvPriceWeekly));
        assertEquals("$29.99", text(dialog, R.id.tvPriceLifetTime));
        // Selecting weekly switches its check image to premium_selected. Continue then cannot
        // reach the store, so the user stays non-premium and the banner stays visible.
        dialog.findViewById(R.id.btnWeeklyDialog).performClick();
        assertEquals(R.drawable.premium_selected, shadowOf(((ImageView) dialog.findViewById(R.id.ivWeekCheck)).getDrawable()).getCreatedFromResId());
        dialog.findViewById(R.id.btnContinuePDiaolg).performClick();
        assertEquals("Store not available, please try again later", ShadowToast.getTextOfLatestToast());
        assertFalse(PrefUtil.Companion.isPremium(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bannerView).getVisibility());
    }

    @Test
    public void premiumUserGetsNoAdsAndSeesTheActivePlan() throws Exception {
        // The purchase is reported to one main screen and read back by a new one. That second
        // screen hides the upgrade button (INVISIBLE), removes the banner (GONE) and leaves
        // adManager null.
        storeReportsPurchase(main(), "weekly_sub");
        assertEquals("weekly_sub", PrefUtil.Companion.getPremiumString(app()));
        MainAppActivity activity = main();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnUpgradeMain).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bannerView).getVisibility());
        assertNull(activity.adManager);

        Dialog dialog = premiumDialog(activity);
        // For the active weekly plan the dialog shows its cancel label. The cancel button opens
        // the store's subscriptions page, and the privacy button closes the dialog.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvCancelWeekly).getVisibility());
        dialog.findViewById(R.id.btnCancelPDiaolg).performClick();
        assertEquals("https://play.google.com/store/account/subscriptions", nextStarted().getDataString());
        dialog.findViewById(R.id.btnPrivacyDilaog).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aCancelledPurchaseKeepsThePlanAndNoPurchaseClearsIt() throws Exception {
        MainAppActivity activity = main();
        storeReportsPurchase(activity, "monthly_subscription");
        // A USER_CANCELED result with a null list leaves the stored plan alone. An OK result with
        // an empty list counts as no active purchase and clears the plan to the empty string.
        activity.billingIAS.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
        assertEquals("monthly_subscription", PrefUtil.Companion.getPremiumString(app()));
        activity.billingIAS.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), new ArrayList<>());
        assertEquals("", PrefUtil.Companion.getPremiumString(app()));
    }

    @Test
    public void ads() {
        // The app-wide ad manager has no interstitial ready, and the split button goes straight to
        // SettingsActivity. StatusSaverActivity's back button finishes it.
        assertFalse(App.adManager.isInterstitialReady());
        MainAppActivity activity = main();
        activity.findViewById(R.id.btnSplitVideo).performClick();
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        StatusSaverActivity status = Robolectric.buildActivity(StatusSaverActivity.class).setup().get();
        status.findViewById(R.id.btnBack).performClick();
        assertTrue(status.isFinishing());
    }

    @Test
    public void whatsAppWeb() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        // WebActivity sets a WebView made in code as its content view, so that view is the content
        // frame's first child. The test checks the loaded address and that JavaScript and DOM
        // storage are on.
        WebView web = (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://web.whatsapp.com/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());
    }
}
