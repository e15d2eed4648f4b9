/*
 * Supplies a TicketRepository from the module's provideTicketRepository, with a null check. Within
 * this package it is consumed in two ways: lazily by the account factory and directly by the
 * ticket service factory.
 */
package ru.syrolia.di;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import ru.syrolia.tickets.repository.TicketRepository;

public final class Module_ProvideTicketRepositoryFactory implements Factory<TicketRepository> {
  private final Module module;

  public Module_ProvideTicketRepositoryFactory(Module module) {
    this.module = module;
  }

  @Override
  public TicketRepository get() {
    return provideTicketRepository(module);
  }

  public static Module_ProvideTicketRepositoryFactory create(Module module) {
    return new Module_ProvideTicketRepositoryFactory(module);
  }

  public static TicketRepository provideTicketRepository(Module module) {
    // Each call asks the module anew, and this class stores nothing between calls.
    TicketRepository repository = module.provideTicketRepository();
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
