/*
 * Fills the fragment's three @Inject fields (preferences, download service and API client) from
 * Dagger providers. injectMembers asks each provider once per call, in the order preferences,
 * downloadService, api. It assigns each value through a static helper that writes the field
 * directly, which works because the fields are protected and this class is in the same package.
 */
package ru.syrolia.railways.tickets;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.download.DownloadService;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class RailwayTicketViewFragment_MembersInjector implements MembersInjector<RailwayTicketViewFragment> {
  private final Provider<PreferencesManager> preferencesProvider;

  private final Provider<DownloadService> downloadServiceProvider;

  private final Provider<ApiInterface> apiProvider;

  // Keeps the providers rather than instances, so each injectMembers call gets whatever its
  // provider returns at that moment.
  public RailwayTicketViewFragment_MembersInjector(Provider<PreferencesManager> preferencesProvider,
      Provider<DownloadService> downloadServiceProvider, Provider<ApiInterface> apiProvider) {
    this.preferencesProvider = preferencesProvider;
    this.downloadServiceProvider = downloadServiceProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<RailwayTicketViewFragment> create(
      Provider<PreferencesManager> preferencesProvider,
      Provider<DownloadService> downloadServiceProvider, Provider<ApiInterface> apiProvider) {
    return new RailwayTicketViewFragment_MembersInjector(preferencesProvider, downloadServiceProvider, apiProvider);
  }

  @Override
  public void injectMembers(RailwayTicketViewFragment instance) {
    // Calling this more than once overwrites the fields with new provider results.
    injectPreferences(instance, preferencesProvider.get());
    injectDownloadService(instance, downloadServiceProvider.get());
    injectApi(instance, apiProvider.get());
  }

  // The annotation records the fully qualified field that this helper assigns.
  @InjectedFieldSignature("ru.syrolia.railways.tickets.RailwayTicketViewFragment.preferences")
  public static void injectPreferences(RailwayTicketViewFragment instance,
      PreferencesManager preferences) {
    instance.preferences = preferences;
  }

  @InjectedFieldSignature("ru.syrolia.railways.tickets.RailwayTicketViewFragment.downloadService")
  public static void injectDownloadService(RailwayTicketViewFragment instance,
      DownloadService downloadService) {
    instance.downloadService = downloadService;
  }

  @InjectedFieldSignature("ru.syrolia.railways.tickets.RailwayTicketViewFragment.api")
  public static void injectApi(RailwayTicketViewFragment instance, ApiInterface api) {
    instance.api = api;
  }
}
