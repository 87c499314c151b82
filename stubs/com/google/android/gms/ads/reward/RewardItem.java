/*
 * Stand-in for the ads SDK, which can't be had here. There is no ad server behind it: it takes
 * every call and loads and shows nothing; no reward is ever given.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
