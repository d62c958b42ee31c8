/*
 * A base class whose registerComponents does nothing unless a subclass overrides it.
 */
package glide.module;

import android.content.Context;

import com.bumptech.glide.Registry;

public abstract class GlideModule {
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry) {
    }
}
