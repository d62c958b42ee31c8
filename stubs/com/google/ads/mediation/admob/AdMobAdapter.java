// Stand-in for Google Mobile Ads (play-services-ads): not the real SDK.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
