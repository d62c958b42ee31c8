/*
 * Exposes the resource ID of reference_ad_layout as a public constant.
 */
package com.jaltanix.customadstimer;

/**
 * R.layout wrapper.
 */
public abstract class LayoutIds {

    public static final int layoutId = R.layout.reference_ad_layout;
}
