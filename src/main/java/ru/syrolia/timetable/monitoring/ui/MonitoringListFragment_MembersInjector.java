/*
 * Fills the fragment's two injected fields from Dagger providers. injectMembers asks each provider
 * for a value on every call, assigning api first and then preferencesManager; the static methods
 * each write one field directly.
 */
package ru.syrolia.timetable.monitoring.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.api.ApiInterface;

public final class MonitoringListFragment_MembersInjector implements MembersInjector<MonitoringListFragment> {
  private final Provider<ApiInterface> apiProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public MonitoringListFragment_MembersInjector(Provider<ApiInterface> apiProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.apiProvider = apiProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  public static MembersInjector<MonitoringListFragment> create(Provider<ApiInterface> apiProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new MonitoringListFragment_MembersInjector(apiProvider, preferencesManagerProvider);
  }

  @Override
  public void injectMembers(MonitoringListFragment instance) {
    // get() is called per injection, so whether fragments share an instance depends on the
    // provider's scope.
    injectApi(instance, apiProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
  }

  /**
   * Writes the package-private field directly, which is why this class sits in the fragment's
   * package.
   */
  public static void injectApi(MonitoringListFragment instance, ApiInterface api) {
    instance.api = api;
  }

  public static void injectPreferencesManager(MonitoringListFragment instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }
}
