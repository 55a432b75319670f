// Stand-in for the GDT ad SDK's AdPlacementType (vendor code not served by any registry).
package com.qq.e.comm.plugin.model;

public enum AdPlacementType {
    BANNER, SPLASH, NATIVE, REWARD_VIDEO, UNIFIED_BANNER, UNIFIED_INTERSTITIAL, UNIFIED_INTERSTITIAL_FULLSCREEN
}
