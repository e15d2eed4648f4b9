/*
 * Supplies Pdf417Generator through Module.pdf417Generator on every get, constructing a new
 * generator each time and rejecting null.
 */
package ru.syrolia.di;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import ru.syrolia.tickets.components.Pdf417Generator;

public final class Module_Pdf417GeneratorFactory implements Factory<Pdf417Generator> {
  private final Module module;

  public Module_Pdf417GeneratorFactory(Module module) {
    this.module = module;
  }

  @Override
  public Pdf417Generator get() {
    return pdf417Generator(module);
  }

  public static Module_Pdf417GeneratorFactory create(Module module) {
    return new Module_Pdf417GeneratorFactory(module);
  }

  /**
   * Static form of get for callers that hold only the module; it runs the same null check.
   */
  public static Pdf417Generator pdf417Generator(Module instance) {
    Pdf417Generator generator = instance.pdf417Generator();
    Preconditions.checkNotNullFromProvides(generator);
    return generator;
  }
}
