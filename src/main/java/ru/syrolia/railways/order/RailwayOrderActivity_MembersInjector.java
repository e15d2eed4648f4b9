/*
 * Dagger members injector for RailwayOrderActivity. It holds a provider for the analytics service,
 * and on injectMembers it takes one instance from the provider and writes it into the activity's
 * field.
 */
package ru.syrolia.railways.order;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RailwayOrderActivity_MembersInjector implements MembersInjector<RailwayOrderActivity> {
  private final Provider<RailwayAnalitycService> analitycServiceProvider;

  public RailwayOrderActivity_MembersInjector(Provider<RailwayAnalitycService> analitycServiceProvider) {
    this.analitycServiceProvider = analitycServiceProvider;
  }

  public static MembersInjector<RailwayOrderActivity> create(
      Provider<RailwayAnalitycService> analitycServiceProvider) {
    return new RailwayOrderActivity_MembersInjector(analitycServiceProvider);
  }

  @Override
  public void injectMembers(RailwayOrderActivity instance) {
    // Calls get on every injection, so whether activities share one service depends on how the
    // provider is scoped.
    injectAnalitycService(instance, analitycServiceProvider.get());
  }

  public static void injectAnalitycService(RailwayOrderActivity instance,
      RailwayAnalitycService analitycService) {
    // Assigns the field directly, which needs it to be non-private; the activity declares it
    // protected in this same package.
    instance.analitycService = analitycService;
  }
}
