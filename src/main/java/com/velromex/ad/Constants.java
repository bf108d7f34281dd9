/*
 * Keeps the ids in public static fields that are not final, so tests can replace them while the
 * app runs; each getter returns the value current at call time.
 */
package com.velromex.ad;

/**
 * The app's MiMo placement ids. These values are placeholders, not real placements: put the ids
 * that MiMo gives the app here.
 */
public class Constants {
    public static String BannerId = "placeholder-banner-id";
    public static String interId = "placeholder-inter-id";
    public static String videoId = "placeholder-video-id";

    public static String GetCurrentBannerId() {
        return BannerId;
    }

    public static String GetCurrentinterId() {
        return interId;
    }

    public static String GetCurrentvideoId() {
        return videoId;
    }
}
