/*
 * Empty holder class; it declares no constants.
 */
package ru.gg.lib;

@SuppressWarnings("all")
public final class ResAttr {
  public ResAttr() {
  }
};
