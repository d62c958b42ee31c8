// Stand-in for the AnyThink/TopOn SDK internals: not the real SDK.
package com.anythink.core.common.cache.strategy;

public class AdStatus {
    public static class CallbackType {
        public static final int SUCCESS = 1;
        public static final int FAILURE = 2;
    }

    public static class ValidityType {
        public static final int PERMANENT = 0;
        public static final int TEMPORARY = 1;
    }
}
