// Stand-in for the AnyThink/TopOn SDK: not the real SDK.
package com.anythink.core.api;

public class ATDebuggerConfig {
    public static class Builder {
        public Builder(int networkFirmId) {
        }

        public ATDebuggerConfig build() {
            return new ATDebuggerConfig();
        }
    }
}
