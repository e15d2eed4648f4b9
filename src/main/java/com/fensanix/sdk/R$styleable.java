/*
 * Holds attribute-id arrays for the ExpandableTextView and JivoSDKToolbar styleables.
 */
package com.fensanix.sdk;

public abstract class R$styleable {
  public static final int[] ExpandableTextView = { 2130968837, 2130969560 };

  public static final int[] JivoSDKToolbar = { 2130969164, 2130969356, 2130969729,
      2130969875 };
}
