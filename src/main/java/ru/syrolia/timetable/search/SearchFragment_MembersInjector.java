/*
 * Sets SearchFragment's preferences field from a provider, calling the provider once per
 * injectMembers call.
 */
package ru.syrolia.timetable.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<PreferencesManager> preferencesProvider;

  public SearchFragment_MembersInjector(Provider<PreferencesManager> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<PreferencesManager> preferencesProvider) {
    return new SearchFragment_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Static so the assignment can be made without an injector instance; it writes the
   * package-private field directly, which is why this class shares the fragment's package.
   */
  public static void injectPreferences(SearchFragment instance, PreferencesManager preferences) {
    instance.preferences = preferences;
  }
}
