/*
 * Fills the two injected fields of ArchiveTicketsListFragment, api and preferencesManager, from
 * providers given at construction. injectMembers asks each provider for a value on every call and
 * assigns it straight to the package-visible field, which is why those fields are not private. The
 * static inject methods set a single field without needing an instance of this class.
 */
package ru.syrolia.tickets.ui.list;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.api.ApiInterface;

public final class ArchiveTicketsListFragment_MembersInjector implements MembersInjector<ArchiveTicketsListFragment> {
  private final Provider<ApiInterface> apiProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public ArchiveTicketsListFragment_MembersInjector(Provider<ApiInterface> apiProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.apiProvider = apiProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  public static MembersInjector<ArchiveTicketsListFragment> create(
      Provider<ApiInterface> apiProvider, Provider<PreferencesManager> preferencesManagerProvider) {
    return new ArchiveTicketsListFragment_MembersInjector(apiProvider, preferencesManagerProvider);
  }

  @Override
  public void injectMembers(ArchiveTicketsListFragment instance) {
    injectApi(instance, apiProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
  }

  public static void injectApi(ArchiveTicketsListFragment instance, ApiInterface api) {
    instance.api = api;
  }

  public static void injectPreferencesManager(
      ArchiveTicketsListFragment instance, PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }
}
