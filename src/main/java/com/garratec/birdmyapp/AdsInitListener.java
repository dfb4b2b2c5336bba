package com.garratec.birdmyapp;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

// The ads SDK's initialization callback. Main loads its ads on its own, so nothing is left to do.
public class AdsInitListener implements OnInitializationCompleteListener {
    /**
     * Main is not kept, as the callback needs nothing from it.
     */
    public AdsInitListener(Main main) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
