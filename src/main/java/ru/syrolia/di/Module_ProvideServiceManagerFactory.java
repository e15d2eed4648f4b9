/*
 * Supplies a ServiceManager from the module's provideServiceManager and throws a
 * NullPointerException if the module returns null. Module_TicketServiceFactory in this package
 * takes the same type through a provider.
 */
package ru.syrolia.di;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import dravolix.ServiceManager;

public final class Module_ProvideServiceManagerFactory implements Factory<ServiceManager> {
  private final Module module;

  public Module_ProvideServiceManagerFactory(Module module) {
    this.module = module;
  }

  @Override
  public ServiceManager get() {
    return provideServiceManager(module);
  }

  public static Module_ProvideServiceManagerFactory create(Module module) {
    return new Module_ProvideServiceManagerFactory(module);
  }

  public static ServiceManager provideServiceManager(Module module) {
    ServiceManager serviceManager = module.provideServiceManager();
    Preconditions.checkNotNullFromProvides(serviceManager);
    return serviceManager;
  }
}
