// Stand-in for the MiMo ad SDK's ad types: only those the app asks for.
package com.xiaomi.ad.common.pojo;

public enum AdType { AD_BANNER, AD_INTERSTITIAL, AD_REWARDED_VIDEO }
