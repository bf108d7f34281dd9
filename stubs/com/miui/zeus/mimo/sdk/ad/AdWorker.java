// Stand-in for the MiMo ad SDK's workers: no ad service is reached. A non-empty placement id loads
// at once; show() puts one plain placeholder view into the given container and reports it seen, or
// plays a video by calling the video listener. Each call is logged under the tag "MiMo".
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

class AdWorker implements IAdWorker, IRewardVideoAdWorker {
    private final Context context;
    private final ViewGroup container;
    private final AdType type;
    private MimoAdListener listener;
    private String placementId;
    private TextView shown;
    private boolean ready;

    AdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type, String placementId) {
        this.context = context;
        this.container = container;
        this.listener = listener;
        this.type = type;
        this.placementId = placementId;
    }

    private void log(String call) {
        Log.i("MiMo", type + " " + call + " " + placementId);
    }

    public void setListener(MimoRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(placementId);
    }

    public void load(String placementId) {
        this.placementId = placementId;
        log("load");
        // Readiness here depends only on the id being non-empty, and the listener hears the result
        // within this call; the SDK asks its ad service, so that result arrives later.
        ready = placementId != null && !placementId.isEmpty();
        if (ready) {
            listener.onAdLoaded(1);
        } else {
            listener.onAdFailed("no placement id");
        }
    }

    public void loadAndShow(String placementId) {
        load(placementId);
        show();
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        log("show");
        if (!ready) {
            return;
        }
        ready = false;
        if (listener instanceof MimoRewardVideoListener) {
            MimoRewardVideoListener video = (MimoRewardVideoListener) listener;
            // The SDK plays a video over time; here start, complete and dismiss all fire at once,
            // and nothing is shown.
            video.onVideoStart();
            video.onVideoComplete();
            video.onAdDismissed();
            return;
        }
        container.removeView(shown);
        shown = new TextView(context);
        shown.setText(type.name());
        shown.setTag(type);
        shown.setTextColor(Color.WHITE);
        shown.setBackgroundColor(type == AdType.AD_BANNER ? Color.BLUE : Color.DKGRAY);
        container.addView(shown, ViewGroup.LayoutParams.MATCH_PARENT,
                type == AdType.AD_BANNER ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdPresent();
        listener.onStimulateSuccess();
    }

    public void recycle() {
        log("recycle");
        ready = false;
        if (container != null) {
            container.removeView(shown);
        }
    }
}
