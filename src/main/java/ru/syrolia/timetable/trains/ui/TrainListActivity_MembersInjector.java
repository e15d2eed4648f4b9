/*
 * Fills the six dependency fields of a TrainListActivity from javax.inject Provider instances. The
 * constructor, or create, stores one provider per dependency. injectMembers then calls get() on
 * each provider in a fixed order and hands the result to a static setter that assigns the matching
 * activity field directly. The static setters can also be called on their own to set a single
 * field.
 */
package ru.syrolia.timetable.trains.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.syrolia.PreferencesManager;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.order.CurrentOrder;
import ru.syrolia.railways.order.RailwayAnalitycService;
import ru.syrolia.services.TrainAnalitycsService;
import ru.syrolia.timetable.search.train.TrainSearchService;

/**
 * Holds providers rather than instances, so get() runs again on every injectMembers call; whether
 * that returns a shared object or a new one depends on how each provider is scoped.
 */
public final class TrainListActivity_MembersInjector implements MembersInjector<TrainListActivity> {
  private final Provider<TrainSearchService> searchServiceProvider;

  private final Provider<ApiInterface> apiProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  private final Provider<CurrentOrder> currentOrderProvider;

  private final Provider<TrainAnalitycsService> analitycsProvider;

  private final Provider<RailwayAnalitycService> railwayAnalitycServiceProvider;

  public TrainListActivity_MembersInjector(
      Provider<TrainSearchService> searchServiceProvider,
      Provider<ApiInterface> apiProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<CurrentOrder> currentOrderProvider,
      Provider<TrainAnalitycsService> analitycsProvider,
      Provider<RailwayAnalitycService> railwayAnalitycServiceProvider) {
    this.searchServiceProvider = searchServiceProvider;
    this.apiProvider = apiProvider;
    this.preferencesProvider = preferencesProvider;
    this.currentOrderProvider = currentOrderProvider;
    this.analitycsProvider = analitycsProvider;
    this.railwayAnalitycServiceProvider = railwayAnalitycServiceProvider;
  }

  /**
   * Static factory that forwards its arguments to the constructor in the same order and returns
   * the result as the MembersInjector interface type.
   */
  public static MembersInjector<TrainListActivity> create(
      Provider<TrainSearchService> searchServiceProvider,
      Provider<ApiInterface> apiProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<CurrentOrder> currentOrderProvider,
      Provider<TrainAnalitycsService> analitycsProvider, 
      Provider<RailwayAnalitycService> railwayAnalitycServiceProvider) {
    return new TrainListActivity_MembersInjector(searchServiceProvider, apiProvider,
        preferencesProvider, currentOrderProvider, analitycsProvider,
        railwayAnalitycServiceProvider);
  }

  /**
   * Each static inject method writes one field with no null check, so these activity fields must
   * be visible within this package and cannot be private.
   */
  public static void injectAnalitycs(TrainListActivity instance,
      TrainAnalitycsService analitycs) {
    instance.analitycs = analitycs;
  }

  public static void injectApi(TrainListActivity instance, ApiInterface api) {
    instance.api = api;
  }

  public static void injectCurrentOrder(TrainListActivity instance,
      CurrentOrder currentOrder) {
    instance.currentOrder = currentOrder;
  }

  public static void injectPreferences(TrainListActivity instance,
      PreferencesManager preferences) {
    instance.preferences = preferences;
  }

  public static void injectRailwayAnalitycService(TrainListActivity instance,
      RailwayAnalitycService railwayAnalitycService) {
      instance.railwayAnalitycService = railwayAnalitycService;
  }

  public static void injectSearchService(TrainListActivity instance,
      TrainSearchService searchService) {
    instance.searchService = searchService;
  }

  /**
   * get() is called in this order: search service, API, preferences, current order, analytics,
   * railway analytics. If one get() throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(TrainListActivity instance) {
    injectSearchService(instance, searchServiceProvider.get());
    injectApi(instance, apiProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCurrentOrder(instance, currentOrderProvider.get());
    injectAnalitycs(instance, analitycsProvider.get());
    injectRailwayAnalitycService(instance, railwayAnalitycServiceProvider.get());
  }
}
