/*
 * Sets the PreferencesManager on a ChangeArrivalTimeDialogFragment: injectMembers takes one
 * instance from the held Provider and passes it to the static injectPreferences, which writes the
 * fragment's package-visible field.
 */
package ru.syrolia.timetable.cars.ui.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;

public final class ChangeArrivalTimeDialogFragment_MembersInjector implements MembersInjector<ChangeArrivalTimeDialogFragment> {
  private final Provider<PreferencesManager> preferencesProvider;

  public ChangeArrivalTimeDialogFragment_MembersInjector(Provider<PreferencesManager> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<ChangeArrivalTimeDialogFragment> create(
      Provider<PreferencesManager> preferencesProvider) {
    return new ChangeArrivalTimeDialogFragment_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(ChangeArrivalTimeDialogFragment instance) {
    // Provider.get runs on every call, so each injection gets a new or a shared instance, as the
    // Provider decides.
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(ChangeArrivalTimeDialogFragment instance, PreferencesManager preferences) {
    instance.preferences = preferences;
  }
}
