/*
 * One upgrade step's contract: MigrationService calls inject first, then migrate with the old and
 * new code versions.
 */
package ru.syrolia.migrations;

import ru.syrolia.di.Injector;

public interface MigrationInterface {
    void inject(Injector injector);
    void migrate(int oldVersion, int newVersion) throws Exception;
}
