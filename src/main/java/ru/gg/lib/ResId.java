/*
 * Compile-time int constants; callers inline the values, so any change needs those callers
 * recompiled too.
 */
package ru.gg.lib;

@SuppressWarnings("all")
public final class ResId {
  public ResId() {
  }

  public static final int social_fb_button = 0x7f08005c;
  public static final int social_gplus_button = 0x7f08005d;
  public static final int social_text = 0x7f08005b;
  public static final int social_vk_button = 0x7f08005e;
};
