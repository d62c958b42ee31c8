// Stand-in for the AnyThink/TopOn SDK: not the real SDK.
package com.anythink.nativead.api;

import android.view.View;

public interface ATNativeMaterial {
    String getTitle();

    String getDescriptionText();

    View getAdIconView();

    String getIconImageUrl();

    String getCallToActionText();

    View getAdMediaView(Object... args);

    String getAdChoiceIconUrl();

    String getAdFrom();

    View getAdLogoView();

    String getVideoUrl();

    String getMainImageUrl();
}
