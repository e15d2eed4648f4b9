/*
 * Supplies the train search history, a CHistory of SearchTrainForm, for dependency injection. Each
 * get() calls Module.trainSearchHistory through the static method, and checkNotNullFromProvides
 * throws if the module returns null.
 */
package ru.syrolia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dravolix.CHistory;

import ru.syrolia.models.forms.SearchTrainForm;

public final class Module_TrainSearchHistoryFactory implements Factory<CHistory<SearchTrainForm>> {
  private final Module module;

  public Module_TrainSearchHistoryFactory(Module module) {
    this.module = module;
  }

  public static Module_TrainSearchHistoryFactory create(Module module) {
    return new Module_TrainSearchHistoryFactory(module);
  }

  /**
   * Shared by get() and by callers that hold a Module but no factory instance.
   */
  public static CHistory<SearchTrainForm> trainSearchHistory(Module module) {
    return Preconditions.checkNotNullFromProvides(module.trainSearchHistory());
  }

  @Override
  public CHistory<SearchTrainForm> get() {
    return trainSearchHistory(module);
  }
}
