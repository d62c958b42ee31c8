/*
 * Exposes the resource ID of the Test style as a public constant.
 */
package com.jaltanix.customadstimer;

/**
 * R.style wrapper.
 */
public abstract class StyleIds {

    public static final int styleId = R.style.Test;
}
