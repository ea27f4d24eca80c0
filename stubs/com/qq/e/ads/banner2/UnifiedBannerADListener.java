// Stand-in for the Tencent ad SDK (not served by any registry): banner ad callbacks.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {

    void onNoAD(AdError adError);

    void onADReceive();

    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onADOpenOverlay();

    void onADLeftApplication();

    void onADCloseOverlay();
}
