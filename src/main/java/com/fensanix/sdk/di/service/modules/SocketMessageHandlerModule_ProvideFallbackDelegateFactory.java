package com.fensanix.sdk.di.service.modules;

import com.fensanix.sdk.model.repository.unsupported.UnsupportedRepository;
import com.fensanix.sdk.socket.handler.delegates.FallbackDelegate;
import com.fensanix.sdk.socket.obfuscate.ReleaseMessageObfuscator;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;



public final class SocketMessageHandlerModule_ProvideFallbackDelegateFactory implements Factory {
  // Selects which provided dependency this factory produces
  public final int $r8$classId;

  public final SocketMessageHandlerModule module;

  /**
   * Supplies an UnsupportedRepository for id 0 and a Moshi for every other id; a wrong type fails
   * with ClassCastException in get().
   */
  public final Provider unsupportedRepositoryProvider;

  public SocketMessageHandlerModule_ProvideFallbackDelegateFactory(SocketMessageHandlerModule module,
      dagger.internal.Provider unsupportedRepositoryProvider, int classId) {
    $r8$classId = classId;
    this.module = module;
    this.unsupportedRepositoryProvider = unsupportedRepositoryProvider;
  }

  @Override
  public final Object get() {
    switch ($r8$classId) {
      case 0:
        {
          UnsupportedRepository unsupportedRepository =
              (UnsupportedRepository) unsupportedRepositoryProvider.get();
          // Fails with NullPointerException when the module is null, before the repository is
          // checked.
          module.getClass();
          Intrinsics.checkNotNullParameter(unsupportedRepository, "unsupportedRepository");
          return new FallbackDelegate(unsupportedRepository);
        }
      default:
        {
          Moshi moshi = (Moshi) unsupportedRepositoryProvider.get();
          module.getClass();
          Intrinsics.checkNotNullParameter(moshi, "moshi");
          return new ReleaseMessageObfuscator(moshi);
        }
    }
  }
}
