/*
 * Supplies a TicketsFilter by passing a PreferencesManager from its provider to the module's
 * ticketsFilter. The static method makes that call and throws a NullPointerException if the module
 * returns null.
 */
package ru.syrolia.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import ru.syrolia.PreferencesManager;
import ru.syrolia.tickets.filters.TicketsFilter;

public final class Module_TicketsFilterFactory implements Factory<TicketsFilter> {
  private final Module module;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public Module_TicketsFilterFactory(
      Module module, Provider<PreferencesManager> preferencesManagerProvider) {
    this.module = module;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public TicketsFilter get() {
    // The preferences manager is requested on every get call, and the module is asked for a filter
    // each time. Whether the same filter comes back depends on the module and any scoping, not on
    // this factory.
    return ticketsFilter(module, preferencesManagerProvider.get());
  }

  public static Module_TicketsFilterFactory create(
      Module module, Provider<PreferencesManager> preferencesManagerProvider) {
    return new Module_TicketsFilterFactory(module, preferencesManagerProvider);
  }

  public static TicketsFilter ticketsFilter(
      Module module, PreferencesManager preferencesManager) {
    TicketsFilter filter = module.ticketsFilter(preferencesManager);
    Preconditions.checkNotNullFromProvides(filter);
    return filter;
  }
}
