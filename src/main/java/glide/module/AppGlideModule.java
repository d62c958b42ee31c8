/*
 * A base module that enables manifest parsing by default; applyOptions leaves the builder
 * unchanged.
 */
package glide.module;

import android.content.Context;

public abstract class AppGlideModule extends GlideModule {
    public boolean isManifestParsingEnabled() {
        return true;
    }
    public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
    }
}
