/*
 * Translates between IronSource SDK types and the mediation layer's agents. It maps network names
 * and precision strings, turns numeric ad types and banner size ids into SDK values, and routes
 * impression data and load errors into MediationAgent callbacks. Being an object, it also holds
 * one process-wide weak agent reference that callers set and read, though nothing here reads it.
 */
package com.velvovik.adapters.ironsource

import com.velvovik.mediation.MediationAgent
import com.velvovik.mediation.MediationBannerAgent
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.ISContainerParams
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.logger.IronSourceError
import java.lang.ref.WeakReference
import java.util.Locale

object IronSourceUtils {

    /**
     * Lowercases with a fixed English locale, so matching does not depend on the device language;
     * for example "UnityAds" becomes "unityads" and maps to "Unity", while any unlisted name,
     * including "", falls back to "IronSource".
     */
    fun mapNetworkName(nameInLP: String): String {
        return when (nameInLP.lowercase(Locale.ENGLISH)) {
            "facebook" -> "Facebook"
            "admob" -> "AdMob"
            "fyber" -> "DTExchange"
            "unityads" -> "Unity"
            "vungle" -> "Vungle"
            "smaato" -> "Smaato"
            "hyprmx" -> "HyprMX"
            else -> "IronSource"
        }
    }

    fun precisionCode(precisionInLP: String): Int {
        // The match is exact and case-sensitive, so "bid" gives 0.
        return if (precisionInLP == "BID") 1 else 0
    }

    /**
     * Weak, so the stored agent can still be garbage collected; after that, get() on the reference
     * returns null.
     */
    private var weakAgent: WeakReference<*>? = null

    fun getWeakAgent(): WeakReference<*>? {
        return weakAgent
    }

    fun setWeakAgent(agent: WeakReference<*>?) {
        weakAgent = agent
    }

    /**
     * Accepts only the single values 1, 2, 4 and 8; a combined value such as 3 (1 + 2) throws
     * NotImplementedError.
     */
    fun toAdUnit(type: Int): IronSource.AD_UNIT {
        return when (type) {
            1 -> IronSource.AD_UNIT.BANNER
            2 -> IronSource.AD_UNIT.INTERSTITIAL
            4 -> IronSource.AD_UNIT.REWARDED_VIDEO
            8 -> IronSource.AD_UNIT.NATIVE_AD
            else -> throw NotImplementedError()
        }
    }

    fun toBannerSize(agent: MediationBannerAgent): ISBannerSize {
        // A sizeId of 1 gives LARGE, 2 gives RECTANGLE, and any other id gives BANNER.
        var size = when (agent.sizeId) {
            1 -> ISBannerSize.LARGE
            2 -> ISBannerSize.RECTANGLE
            else -> ISBannerSize.BANNER
        }
        // Adaptive sizes also pass the agent's width and height as the container, on top of the
        // size picked by sizeId. They go on a copy, so the SDK's shared sizes stay as they are.
        if (agent.size.isAdaptive) {
            size = ISBannerSize(size.description, size.width, size.height)
            size.setAdaptive(true)
            size.setContainerParams(ISContainerParams(agent.size.width, agent.size.height))
        }
        return size
    }

    fun reportImpression(agent: MediationAgent, impression: ImpressionData) {
        // Impressions that carry no ad unit are dropped without a callback.
        val adUnit = impression.adUnit ?: return
        // Forwards only impressions for this agent's type: for an adType named BANNER, the adUnit
        // must begin with "banner".
        if (!adUnit.startsWith(agent.adType.name.lowercase())) return

        if (agent is IronSourceAgent) {
            // Only IronSourceAgent gets a network and an instance id; a null adNetwork becomes ""
            // and so maps to "IronSource".
            agent.setAdNetwork(mapNetworkName(impression.adNetwork ?: ""))
            agent.setInstanceId(impression.instanceId)
        }
        // A null revenue is reported as 0.0, so the revenue callback still fires for every
        // matching impression.
        agent.onAdRevenuePaid(
            impression.revenue?.toDouble() ?: 0.0,
            precisionCode(impression.precision)
        )
    }

    fun reportLoadError(agent: MediationAgent, error: IronSourceError?) {
        // The branches run in order and the first match wins, so a code listed in several sets
        // takes the earliest branch. The final branch appends the code to the message, so message
        // "x" with code 508 gives "x Code: 508".
        val code = error?.errorCode
        if (error == null || code == null) {
            agent.onAdFailedToLoad("Null error", 0)
        } else if (code in codesInternal) {
            agent.onAdFailedToLoad(3)
        } else if (code == IronSourceError.ERROR_NO_INTERNET_CONNECTION) {
            agent.onAdFailedToLoad(2)
        } else if (code == IronSourceError.ERROR_PLACEMENT_CAPPED ||
            code == IronSourceError.ERROR_CAPPED_PER_SESSION
        ) {
            agent.onAdFailedToLoad(1004)
        } else if (code == IronSourceError.ERROR_BN_LOAD_PLACEMENT_CAPPED) {
            agent.onAdFailedToLoad("Frequency capped", 0, 10000)
        } else if (code == IronSourceError.ERROR_RV_EXPIRED_ADS) {
            agent.onAdFailedToLoad("Expired ads", 1001, 0)
        } else if (code in codesNotInit) {
            agent.onAdFailedToLoad("Not initialized", 0, 10000)
        } else if (code in codesExtraDebug) {
            agent.onAdFailedToLoad(error.errorMessage, 6)
        } else {
            agent.onAdFailedToLoad(error.errorMessage + " Code: " + error.errorCode, 0)
        }
    }

    /**
     * Like the other two sets, this one is initialized when the object itself is initialized,
     * before any of its functions can be called, even though it is declared after them.
     */
    private val codesInternal = setOf(
        IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW,
        IronSourceError.ERROR_RV_LOAD_FAILED_NO_CANDIDATES,
        IronSourceError.ERROR_IS_LOAD_FAILED_NO_CANDIDATES,
        IronSourceError.ERROR_BN_LOAD_NO_FILL,
        IronSourceError.ERROR_RV_LOAD_NO_FILL,
        IronSourceError.ERROR_IS_LOAD_NO_FILL,
        IronSourceError.ERROR_CODE_GENERIC
    )

    private val codesNotInit = setOf(
        IronSourceError.ERROR_CODE_INIT_FAILED,
        IronSourceError.ERROR_BN_LOAD_AFTER_INIT_FAILED,
        IronSourceError.ERROR_BN_LOAD_AFTER_LONG_INITIATION,
        IronSourceError.ERROR_BN_INIT_FAILED_AFTER_LOAD,
        IronSourceError.ERROR_BN_LOAD_WHILE_LONG_INITIATION,
        IronSourceError.ERROR_BN_INSTANCE_INIT_TIMEOUT,
        IronSourceError.INIT_ERROR_NO_ADAPTERS_LOADED
    )

    private val codesExtraDebug = setOf(
        IronSourceError.ERROR_NON_EXISTENT_INSTANCE,
        IronSourceError.ERROR_CODE_NO_CONFIGURATION_AVAILABLE,
        IronSourceError.ERROR_CODE_USING_CACHED_CONFIGURATION,
        IronSourceError.ERROR_CODE_KEY_NOT_SET,
        IronSourceError.ERROR_CODE_INVALID_KEY_VALUE,
        IronSourceError.ERROR_BN_LOAD_NO_CONFIG,
        IronSourceError.ERROR_BN_UNSUPPORTED_SIZE,
        IronSourceError.ERROR_IS_EMPTY_DEFAULT_PLACEMENT,
        IronSourceError.ERROR_RV_EMPTY_DEFAULT_PLACEMENT,
        IronSourceError.ERROR_RV_LOAD_SUCCESS_WRONG_AUCTION_ID,
        IronSourceError.ERROR_RV_LOAD_FAIL_WRONG_AUCTION_ID
    )

}
