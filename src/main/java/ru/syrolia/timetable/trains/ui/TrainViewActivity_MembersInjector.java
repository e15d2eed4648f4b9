/*
 * Assigns TrainViewActivity's api and preferences fields from Dagger providers. injectMembers
 * takes one fresh value from each provider per call and writes them through the static helpers,
 * which set the package-private fields directly and can also be used one field at a time.
 */
package ru.syrolia.timetable.trains.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.api.ApiInterface;

public final class TrainViewActivity_MembersInjector implements MembersInjector<TrainViewActivity> {
    private final Provider<ApiInterface> apiProvider;
    private final Provider<PreferencesManager> preferencesProvider;

    public TrainViewActivity_MembersInjector(
        Provider<ApiInterface> apiProvider, Provider<PreferencesManager> preferencesProvider) {
      this.apiProvider = apiProvider;
      this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<TrainViewActivity> create(
        Provider<ApiInterface> apiProvider, Provider<PreferencesManager> preferencesProvider) {
      return new TrainViewActivity_MembersInjector(apiProvider, preferencesProvider);
    }

    public static void injectApi(TrainViewActivity instance, ApiInterface api) {
      instance.api = api;
    }

    public static void injectPreferences(
        TrainViewActivity instance, PreferencesManager preferences) {
      instance.preferences = preferences;
    }

    @Override
    public void injectMembers(TrainViewActivity instance) {
      injectApi(instance, apiProvider.get());
      injectPreferences(instance, preferencesProvider.get());
    }
}
