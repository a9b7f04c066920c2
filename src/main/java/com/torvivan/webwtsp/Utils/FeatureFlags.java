/*
 * Holds one mutable global switch, which starts out enabled.
 */
package com.torvivan.webwtsp.Utils;

public final class FeatureFlags {

    public static boolean enabled = true;
}
