// Stand-in for the AnyThink/TopOn SDK: not the real SDK.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
