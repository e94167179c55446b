/*
 * One compile-time int constant, inlined into every class that references it.
 */
package ru.gg.lib;

@SuppressWarnings("all")
public final class ResLayout {
  public ResLayout() {
  }

  public static final int social_dialog = 0x7f030021;
};
