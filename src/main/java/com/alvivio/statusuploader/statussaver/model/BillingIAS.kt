/*
 * Connects to Google Play Billing when built. Once connected, it caches the three subscription
 * products' details and stores their first-phase prices under key0 to key2. The same connection
 * looks up existing subscriptions. Purchases from that lookup or from a finished purchase flow
 * pass through record, which sets or clears the premium string and acknowledges the purchase.
 * launchPurchaseFlow is static and relies on the client and product details the latest instance
 * stored in the companion, so it fails with a toast until prices have loaded.
 */
package com.alvivio.statusuploader.statussaver.model

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

/**
 * Google Play Billing for the three premium plans. Connecting loads their prices into PrefUtil
 * and the user's current plan into the premium string.
 */
class BillingIAS(activity: Activity) : PurchasesUpdatedListener {
    /**
     * The application context outlives the activity, so later preference writes do not hold the
     * activity.
     */
    private val context: Context = activity.applicationContext
    private val prefUtil = PrefUtil(context)
    private val client: BillingClient = BillingClient.newBuilder(activity)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    init {
        // Each new instance replaces the shared client, so the static purchase flow uses the
        // latest one.
        billingClient = client
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // On a failed setup nothing is loaded, and the stored prices and premium string
                // keep their old values.
                if (result.responseCode != BillingClient.BillingResponseCode.OK) return
                queryPrices()
                client.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
                ) { purchasesResult, purchases ->
                    if (purchasesResult.responseCode == BillingClient.BillingResponseCode.OK) record(purchases)
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    private fun queryPrices() {
        val products = PRODUCT_IDS.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it).setProductType(BillingClient.ProductType.SUBS).build()
        }
        client.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(products).build()
        ) { result, detailsList ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) return@queryProductDetailsAsync
            // Matching by id fills each slot in PRODUCT_IDS order, so monthly_subscription's price
            // lands in key0 whatever order the store returns.
            for (details in detailsList) {
                val index = PRODUCT_IDS.indexOf(details.productId)
                if (index < 0) continue
                productDetails[index] = details
                // A product without an offer or pricing phase still gets its details cached but
                // has no price written.
                val price = details.subscriptionOfferDetails?.firstOrNull()
                    ?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice ?: continue
                prefUtil.setString("key$index", price)
            }
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) record(purchases)
    }

    /**
     * The first completed purchase becomes the premium string; with none it is cleared.
     */
    private fun record(purchases: List<Purchase>) {
        // Pending purchases are passed over, and an empty or all-pending list clears the premium
        // string.
        val purchase = purchases.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        PrefUtil.setPremiumString(context, purchase?.products?.firstOrNull() ?: "")
        if (purchase != null && !purchase.isAcknowledged) {
            // Play refunds purchases left unacknowledged, so each newly completed one is
            // acknowledged here; the result callback is empty.
            client.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            ) {}
        }
    }

    companion object {
        /** Index 0 monthly, 1 weekly, 2 lifetime, as the premium dialog numbers its plans. */
        private val PRODUCT_IDS = listOf("monthly_subscription", "weekly_sub", "yearly_subscription")
        private val productDetails = arrayOfNulls<ProductDetails>(PRODUCT_IDS.size)
        private var billingClient: BillingClient? = null

        fun launchPurchaseFlow(index: Int, context: Context) {
            // An index outside 0 to 2 throws; inside that range, details stay null until a query
            // has filled that slot.
            val details = productDetails[index]
            val offerToken = details?.subscriptionOfferDetails?.firstOrNull()?.offerToken
            val client = billingClient
            // launchBillingFlow needs an Activity, so an application context also ends in the
            // toast.
            if (details == null || offerToken == null || client == null || context !is Activity) {
                Toast.makeText(context, "Store not available, please try again later", Toast.LENGTH_SHORT).show()
                return
            }
            val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(details).setOfferToken(offerToken).build()
                )
            ).build()
            client.launchBillingFlow(context, params)
        }
    }
}
