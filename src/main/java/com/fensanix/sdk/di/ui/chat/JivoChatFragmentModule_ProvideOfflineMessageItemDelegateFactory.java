/*
 * Returns a new FallbackDelegate on each get(), built with argument 1 when $r8$classId is 0 and
 * with 2 for any other id.
 */
package com.fensanix.sdk.di.ui.chat;

import com.fensanix.sdk.support.dg.items.fallback.FallbackDelegate;

import dagger.internal.Factory;

public final class JivoChatFragmentModule_ProvideOfflineMessageItemDelegateFactory implements Factory {
  // Selects which provided dependency this factory produces
  public final int $r8$classId;

  public final JivoChatFragmentModule module;

  public JivoChatFragmentModule_ProvideOfflineMessageItemDelegateFactory(
      JivoChatFragmentModule module, int classId) {
    $r8$classId = classId;
    this.module = module;
  }

  @Override
  public final Object get() {
    switch ($r8$classId) {
      case 0:
        {
          // The getClass() call forces a NullPointerException for a null module; the delegate
          // built here is not given the module.
          module.getClass();
          return new FallbackDelegate(1);
        }
      default:
        {
          module.getClass();
          return new FallbackDelegate(2);
        }
    }
  }
}
