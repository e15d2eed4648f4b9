/*
 * Sets TrainSearchFragment's three @Inject fields from Dagger providers. The constructor and
 * create only store the providers. injectMembers then asks each provider for a value and hands it
 * to the matching static setter. The setters write the fragment's package-private fields directly,
 * which is why this class sits in the same package.
 */
package ru.syrolia.timetable.search.train.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import dravolix.CHistory;

import ru.syrolia.models.forms.SearchTrainForm;
import ru.syrolia.services.TrainAnalitycsService;
import ru.syrolia.timetable.search.train.TrainSearchService;

public final class TrainSearchFragment_MembersInjector implements MembersInjector<TrainSearchFragment> {
    private final Provider<TrainSearchService> searchServiceProvider;
    
    private final Provider<TrainAnalitycsService> analitycsProvider;
    
    private final Provider<CHistory<SearchTrainForm>> historyProvider;
    
    public TrainSearchFragment_MembersInjector(Provider<TrainSearchService> searchServiceProvider, Provider<TrainAnalitycsService> analitycsProvider, Provider<CHistory<SearchTrainForm>> historyProvider) {
        this.searchServiceProvider = searchServiceProvider;
        this.analitycsProvider = analitycsProvider;
        this.historyProvider = historyProvider;
    }
    
    public static MembersInjector<TrainSearchFragment> create(Provider<TrainSearchService> searchServiceProvider, Provider<TrainAnalitycsService> analitycsProvider, Provider<CHistory<SearchTrainForm>> historyProvider) {
        return new TrainSearchFragment_MembersInjector(searchServiceProvider, analitycsProvider, historyProvider);
    }
    
    /**
     * Being static, this setter can assign a single dependency without an injector instance.
     */
    public static void injectSearchService(TrainSearchFragment instance, TrainSearchService searchService) {
        instance.searchService = searchService;
    }
    
    public static void injectAnalitycs(TrainSearchFragment instance, TrainAnalitycsService analitycs) {
        instance.analitycs = analitycs;
    }
    
    
    public static void injectHistory(TrainSearchFragment instance, CHistory<SearchTrainForm> history) {
        instance.history = history;
    }
    
    /**
     * Calls get() on each provider every time, so whether a fragment receives a shared or a fresh
     * object depends on how each provider is scoped.
     */
    public void injectMembers(TrainSearchFragment instance) {
        injectSearchService(instance, searchServiceProvider.get());
        injectAnalitycs(instance, analitycsProvider.get());
        injectHistory(instance, historyProvider.get());
    }
}
