/*
 * Holds the boolean resource id read by PromoManager.isRemoveAdsAvailable.
 */
package ru.gg.lib;

@SuppressWarnings("all")
public final class ResBool {
  public ResBool() {
  }

  public static final int is_removeads_available = 0x7f060008;
};
