/*
 * Supplies a RootService from the module's provideRootService and takes no other dependencies. get
 * delegates to the static method, which throws a NullPointerException if the module returns null
 * instead of passing the null on.
 */
package ru.syrolia.di;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import ru.syrolia.order.payment.card.processors.rzd.card.utils.RootService;

public final class Module_ProvideRootServiceFactory implements Factory<RootService> {
  private final Module module;

  public Module_ProvideRootServiceFactory(Module module) {
    this.module = module;
  }

  @Override
  public RootService get() {
    return provideRootService(module);
  }

  public static Module_ProvideRootServiceFactory create(Module module) {
    return new Module_ProvideRootServiceFactory(module);
  }

  public static RootService provideRootService(Module module) {
    RootService rootService = module.provideRootService();
    Preconditions.checkNotNullFromProvides(rootService);
    return rootService;
  }
}
