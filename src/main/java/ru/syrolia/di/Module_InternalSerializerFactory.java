/*
 * Supplies InternalSerializer by calling Module.internalSerializer on each get, so every get
 * returns a new serializer; the static method does the same step without a factory instance.
 */
package ru.syrolia.di;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import ru.syrolia.common.serializer.InternalSerializer;

public final class Module_InternalSerializerFactory implements Factory<InternalSerializer> {
  private final Module module;

  public Module_InternalSerializerFactory(Module module) {
    this.module = module;
  }

  @Override
  public InternalSerializer get() {
    return internalSerializer(module);
  }

  public static Module_InternalSerializerFactory create(Module module) {
    return new Module_InternalSerializerFactory(module);
  }

  public static InternalSerializer internalSerializer(Module instance) {
    InternalSerializer serializer = instance.internalSerializer();
    // Fails with NullPointerException if the module returns null.
    Preconditions.checkNotNullFromProvides(serializer);
    return serializer;
  }
}
