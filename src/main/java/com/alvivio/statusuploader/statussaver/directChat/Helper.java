/*
 * Reads the country code of the current mobile network through TelephonyManager. It returns null
 * when the device offers no telephony service, so callers must handle null.
 */
package com.alvivio.statusuploader.statussaver.directChat;

import android.content.Context;
import android.telephony.TelephonyManager;

class Helper {
    static String getNetworkCountryIso(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkCountryIso = null;
         if (telephonyManager != null) {
            networkCountryIso = telephonyManager.getNetworkCountryIso();
        }
         return networkCountryIso;
    }

}
