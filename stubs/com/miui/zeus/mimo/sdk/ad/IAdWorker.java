// Stand-in for the MiMo ad SDK's banner and interstitial worker.
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    void load(String placementId);
    void loadAndShow(String placementId);
    void show();
    boolean isReady();
    void recycle();
}
