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
     * Lowercased with Locale.ENGLISH so the match does not depend on the device locale. Any
     * unlisted or empty name falls back to "IronSource".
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

    /**
     * Only the exact, case-sensitive "BID" gives 1. Every other value gives 0.
     */
    fun precisionCode(precisionInLP: String): Int {
        return if (precisionInLP == "BID") 1 else 0
    }

    /**
     * Held weakly so this singleton does not keep the agent alive. Readers must handle null or a
     * cleared reference.
     */
    private var weakAgent: WeakReference<*>? = null

    fun getWeakAgent(): WeakReference<*>? {
        return weakAgent
    }

    fun setWeakAgent(agent: WeakReference<*>?) {
        weakAgent = agent
    }

    /**
     * Each type is a single value: 1, 2, 4 or 8. Anything else, including a combination such as 3,
     * throws NotImplementedError.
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
        val adUnit = impression.adUnit ?: return
        // Impressions with no ad unit are dropped. So are those whose ad unit does not start with
        // this agent's lowercased ad type name, so other formats are not reported here.
        if (!adUnit.startsWith(agent.adType.name.lowercase())) return

        if (agent is IronSourceAgent) {
            agent.setAdNetwork(mapNetworkName(impression.adNetwork ?: ""))
            agent.setInstanceId(impression.instanceId)
        }
        // A missing revenue is reported as 0.0.
        agent.onAdRevenuePaid(
            impression.revenue?.toDouble() ?: 0.0,
            precisionCode(impression.precision)
        )
    }

    /**
     * A null error or null code is reported as "Null error". Unlisted codes keep their message
     * with " Code: N" appended.
     */
    fun reportLoadError(agent: MediationAgent, error: IronSourceError?) {
        val code = error?.errorCode
        if (error == null || code == null) {
            agent.onAdFailedToLoad("Null error", 0)
        } else if (code in codesInternal) {
            agent.onAdFailedToLoad(3)
        } else if (code == 520) {
            agent.onAdFailedToLoad(2)
        } else if (code == 524 || code == 526) {
            agent.onAdFailedToLoad(1004)
        } else if (code == 604) {
            agent.onAdFailedToLoad("Frequency capped", 0, 10000)
        } else if (code == 1057) {
            agent.onAdFailedToLoad("Expired ads", 1001, 0)
        } else if (code in codesNotInit) {
            agent.onAdFailedToLoad("Not initialized", 0, 10000)
        } else if (code in codesExtraDebug) {
            agent.onAdFailedToLoad(error.errorMessage, 6)
        } else {
            agent.onAdFailedToLoad(error.errorMessage + " Code: " + error.errorCode, 0)
        }
    }

    private val codesInternal = setOf(
        509,
        1024,
        1035,
        606,
        1058,
        1158,
        510
    )

    private val codesNotInit = setOf(
        508,
        600,
        601,
        602,
        603,
        607,
        1010
    )

    private val codesExtraDebug = setOf(
        527,
        501,
        502,
        505,
        506,
        615,
        616,
        1020,
        1021,
        1029,
        1031
    )

}
