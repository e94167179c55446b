/*
 * String resource ids passed to Context.getString and AlertDialog.Builder by AboutInfo and
 * PromoManager. As compile-time constants their values are copied into each caller, so changing
 * one means recompiling those callers. PromoManager treats an empty market_link_app or
 * market_link_more string as unset and uses the matching fallback entry.
 */
package ru.gg.lib;

@SuppressWarnings("all")
public final class ResString {
  public ResString() {
  }

  public static final int ads_dialog_text = 0x7f0b000f;
  public static final int app_corrupted = 0x7f0b0011;
  public static final int app_name = 0x7f0b0012;
  public static final int copyright = 0x7f0b003a;
  public static final int dialog_info_button_text = 0x7f0b003e;
  public static final int error = 0x7f0b003f;
  public static final int follow_us = 0x7f0b0043;
  public static final int later = 0x7f0b004e;
  public static final int market_link_app = 0x7f0b0051;
  public static final int market_link_app_fallback = 0x7f0b0052;
  public static final int market_link_more = 0x7f0b0053;
  public static final int market_link_more_fallback = 0x7f0b0054;
  public static final int no = 0x7f0b0059;
  public static final int quit = 0x7f0b0067;
  public static final int rate_dialog_text = 0x7f0b0068;
  public static final int version = 0x7f0b0082;
  public static final int whats_new = 0x7f0b0084;
  public static final int whats_new_summary = 0x7f0b0085;
  public static final int yes = 0x7f0b0086;
};
