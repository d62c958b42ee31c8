// Stand-in for the AnyThink/TopOn SDK: not the real SDK.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
