/*
 * Dagger members injector that sets BaseProcessingFragment's package-private debug field.
 * injectMembers asks the provider for a value on each call, and injectDebug can also be used on
 * its own to make the assignment directly.
 */
package ru.syrolia.order.payment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.debug.DebugService;

public final class BaseProcessingFragment_MembersInjector implements MembersInjector<BaseProcessingFragment> {
  private final Provider<DebugService> debugProvider;

  public BaseProcessingFragment_MembersInjector(Provider<DebugService> debugProvider) {
    this.debugProvider = debugProvider;
  }

  public static MembersInjector<BaseProcessingFragment> create(Provider<DebugService> debugProvider) {
    return new BaseProcessingFragment_MembersInjector(debugProvider);
  }

  @Override
  public void injectMembers(BaseProcessingFragment instance) {
    injectDebug(instance, debugProvider.get());
  }

  public static void injectDebug(BaseProcessingFragment instance, DebugService debug) {
    instance.debug = debug;
  }
}
