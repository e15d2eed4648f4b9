package com.fensanix.sdk;

/**
 * Ids of the variables of the SDK's data-binding layouts, for ViewDataBinding.setVariable. The
 * data-binding compiler generates this class; it is not run here.
 */
public class BR {
  public static final int _all = 0;

  public static final int fragment = 1;

  public static final int view = 2;

  public static final int viewModel = 3;
}
