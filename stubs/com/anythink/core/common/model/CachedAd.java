// Stand-in for the AnyThink/TopOn SDK internals: not the real SDK.
package com.anythink.core.common.model;

/** A cached ad or a retry record; a TEMPORARY one is valid until its delay has passed. */
public class CachedAd {
    private final String id;
    private final int type;
    private long delay;
    private long expireTime;

    private CachedAd(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public static CachedAd create(String id, int type) {
        return new CachedAd(id, type);
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
        this.expireTime = System.currentTimeMillis() + delay;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
