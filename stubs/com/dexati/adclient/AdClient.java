// Stand-in for the dexati full-screen ad client, which no registry serves here: it never has an
// ad to show, and showing one does nothing.
package com.dexati.adclient;

import android.app.Application;

public class AdClient {

    public static boolean shouldShowAd(Application application) {
        return false;
    }

    public static void showAd() {
    }
}
