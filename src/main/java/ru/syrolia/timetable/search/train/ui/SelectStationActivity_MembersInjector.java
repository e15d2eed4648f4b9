/*
 * Sets the stationsRepository field of a SelectStationActivity from a Provider. injectMembers asks
 * the provider for a repository and hands it to the static injectStationsRepository, which writes
 * the field directly, so that field has to be visible from this package.
 */
package ru.syrolia.timetable.search.train.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.timetable.search.train.StationsRepository;

public final class SelectStationActivity_MembersInjector implements MembersInjector<SelectStationActivity> {
    private final Provider<StationsRepository> stationsRepositoryProvider;

    public SelectStationActivity_MembersInjector(Provider<StationsRepository> stationsRepositoryProvider) {
        this.stationsRepositoryProvider = stationsRepositoryProvider;
    }

    public static MembersInjector<SelectStationActivity> create(Provider<StationsRepository> stationsRepositoryProvider) {
        return new SelectStationActivity_MembersInjector(stationsRepositoryProvider);
    }

    @Override
    public void injectMembers(SelectStationActivity instance) {
        // get() is called again on every injection, so whether activities share one repository
        // depends on how the provider is bound.
        injectStationsRepository(instance, stationsRepositoryProvider.get());
    }

    public static void injectStationsRepository(SelectStationActivity instance, StationsRepository stationsRepository) {
        instance.stationsRepository = stationsRepository;
    }
}
