package glide.module;

import android.content.Context;

import com.bumptech.glide.h_2;

/**
 * registerComponents is empty by default; subclasses override only what they need.
 */
public abstract class GlideModule {
    public void registerComponents(Context context, com.bumptech.glide.b_2 glide, h_2 registry) {
    }
}
