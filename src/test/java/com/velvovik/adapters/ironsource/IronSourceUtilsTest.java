/*
 * Tests that IronSourceUtils maps IronSource data onto a mediation agent. Impression data becomes
 * a network name, an instance id, revenue and a precision code; IronSourceError codes become agent
 * error codes, messages and retry delays; agent sizes and ad type flags become IronSource banner
 * sizes and ad units. Each assertion reads the last value recorded in the public fields of
 * MediationAgent, so checks made after a call see only the most recent report.
 */
package com.velvovik.adapters.ironsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cleversolutions.ads.AdSize;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.logger.IronSourceError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.NotImplementedError;

/**
 * The IronSource adapter's mapping and reporting onto its mediation agent.
 */
@RunWith(RobolectricTestRunner.class)
public class IronSourceUtilsTest {
    /**
     * A banner agent built with first argument 0 and a 320x50 size; JUnit makes a new test
     * instance for each method, so the values it records never carry from one test into another.
     */
    private final IronSourceAgent agent = new IronSourceAgent(0, new AdSize(320, 50, false));

    /**
     * The network, instance id and precision are fixed; a null revenue leaves the revenue key out
     * entirely, which is how the missing-revenue case gets tested.
     */
    private static ImpressionData impression(String adUnit, Double revenue) throws Exception {
        JSONObject json = new JSONObject()
                .put(ImpressionData.IMPRESSION_DATA_KEY_AD_UNIT, adUnit)
                .put(ImpressionData.IMPRESSION_DATA_KEY_AD_NETWORK, "admob")
                .put(ImpressionData.IMPRESSION_DATA_KEY_INSTANCE_ID, "instance-7")
                .put(ImpressionData.IMPRESSION_DATA_KEY_PRECISION, "BID");
        if (revenue != null) json.put(ImpressionData.IMPRESSION_DATA_KEY_REVENUE, revenue);
        return new ImpressionData(json);
    }

    /**
     * The message is always the same fixed text, so the tests can tell a message that is passed
     * through from one that is replaced.
     */
    private void loadError(int code) {
        IronSourceUtils.INSTANCE.reportLoadError(agent, new IronSourceError(code, "message"));
    }

    @Test
    public void ironSourceAdapter() throws Exception {
        // A banner impression: network admob is expected back as AdMob, revenue 0.25 passes
        // through unchanged and precision BID becomes code 1.
        IronSourceUtils.INSTANCE.reportImpression(agent, impression("banner", 0.25));
        assertEquals("AdMob", agent.getAdNetwork());
        assertEquals("instance-7", agent.getInstanceId());
        assertEquals(0.25, agent.lastRevenue, 0);
        assertEquals(1, agent.lastPrecision);

        // Code 520 becomes agent code 2.
        loadError(520);
        assertEquals(2, agent.lastErrorCode);
        // First argument 1 with a 320x100 size gives the LARGE constant; ad type flag 2 gives the
        // interstitial unit.
        assertSame(ISBannerSize.LARGE, IronSourceUtils.INSTANCE.toBannerSize(new IronSourceAgent(1, new AdSize(320, 100, false))));
        assertEquals(IronSource.AD_UNIT.INTERSTITIAL, IronSourceUtils.INSTANCE.toAdUnit(2));
    }

    @Test
    public void namesAndPrecision() {
        // Fyber is renamed DTExchange and a name with no mapping falls back to IronSource;
        // lower-case bid gives 0 here, while the BID impression above recorded 1.
        assertEquals("DTExchange", IronSourceUtils.INSTANCE.mapNetworkName("Fyber"));
        assertEquals("IronSource", IronSourceUtils.INSTANCE.mapNetworkName("somenetwork"));
        assertEquals(0, IronSourceUtils.INSTANCE.precisionCode("bid"));
    }

    @Test
    public void adUnitsAndBannerSizes() {
        assertEquals(IronSource.AD_UNIT.BANNER, IronSourceUtils.INSTANCE.toAdUnit(1));
        assertEquals(IronSource.AD_UNIT.REWARDED_VIDEO, IronSourceUtils.INSTANCE.toAdUnit(4));
        assertEquals(IronSource.AD_UNIT.NATIVE_AD, IronSourceUtils.INSTANCE.toAdUnit(8));
        // Flags 1, 2, 4 and 8 map to banner, interstitial, rewarded and native; 3, which the
        // failure message calls a combined type, must throw NotImplementedError instead of
        // returning a unit.
        try {
            IronSourceUtils.INSTANCE.toAdUnit(3);
            // Reached only when no exception was thrown, so this line is what fails the test.
            throw new AssertionError("a combined type has no ad unit");
        } catch (NotImplementedError expected) {
        }
        assertSame(ISBannerSize.RECTANGLE, IronSourceUtils.INSTANCE.toBannerSize(new IronSourceAgent(2, new AdSize(300, 250, false))));
        // An adaptive 360x60 size keeps the BANNER description but is a new adaptive size whose
        // container is exactly 360 by 60.
        ISBannerSize adaptive = IronSourceUtils.INSTANCE.toBannerSize(new IronSourceAgent(0, new AdSize(360, 60, true)));
        assertEquals(ISBannerSize.BANNER.getDescription(), adaptive.getDescription());
        assertTrue(adaptive.isAdaptive());
        assertEquals(360, adaptive.containerParams.getWidth());
        assertEquals(60, adaptive.containerParams.getHeight());
        // A non-adaptive 320x50 size returns the BANNER constant itself, not a copy, with a
        // container width of 320.
        ISBannerSize plain = IronSourceUtils.INSTANCE.toBannerSize(new IronSourceAgent(0, new AdSize(320, 50, false)));
        assertSame(ISBannerSize.BANNER, plain);
        assertFalse(plain.isAdaptive());
        assertEquals(320, plain.containerParams.getWidth());
    }

    @Test
    public void impressionsOfOtherAdTypesOrWithoutRevenue() throws Exception {
        // An interstitial impression is not reported on this banner agent: the network stays null
        // and revenue keeps its default 0.
        IronSourceUtils.INSTANCE.reportImpression(agent, impression("interstitial", 0.5));
        assertNull(agent.getAdNetwork());
        assertEquals(0, agent.lastRevenue, 0);

        // Starting from -1 proves that a missing revenue is actively reported as 0.0 rather than
        // left untouched.
        agent.lastRevenue = -1;
        IronSourceUtils.INSTANCE.reportImpression(agent, impression("banner", null));
        assertEquals(0.0, agent.lastRevenue, 0);
    }

    @Test
    public void loadErrorGroups() {
        // A null error still reports a failure, with the message Null error.
        IronSourceUtils.INSTANCE.reportLoadError(agent, null);
        assertEquals("Null error", agent.lastErrorMessage);
        // 1024 gives code 3, and 526 gives 1004.
        loadError(1024);
        assertEquals(3, agent.lastErrorCode);
        loadError(526);
        assertEquals(1004, agent.lastErrorCode);
        // 604 is the only case here that sets a delay: the 10000 ms value can only come through
        // the three-argument onAdFailedToLoad, because the other overloads record -1.
        loadError(604);
        assertEquals("Frequency capped", agent.lastErrorMessage);
        assertEquals(10000, agent.lastDelayMillis);
        // 1057 gives 1001, and 600 gives the message Not initialized.
        loadError(1057);
        assertEquals(1001, agent.lastErrorCode);
        loadError(600);
        assertEquals("Not initialized", agent.lastErrorMessage);
        // 615 maps to code 6 but keeps the error's own message.
        loadError(615);
        assertEquals(6, agent.lastErrorCode);
        assertEquals("message", agent.lastErrorMessage);
        // An unknown code gives agent code 0 and adds Code: 9999 to the end of the error's
        // message.
        loadError(9999);
        assertEquals("message Code: 9999", agent.lastErrorMessage);
        assertEquals(0, agent.lastErrorCode);
    }
}
