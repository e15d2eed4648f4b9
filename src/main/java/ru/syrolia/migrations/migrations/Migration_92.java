/*
 * Upgrade step for code version 92. It removes the http_cache directory under the app's cache
 * directory, together with everything inside it.
 */
package ru.syrolia.migrations.migrations;

import android.app.Application;

import java.io.File;

import javax.inject.Inject;

import ru.syrolia.di.Injector;
import ru.syrolia.migrations.MigrationInterface;

public class Migration_92 implements MigrationInterface {
    @Inject
    Application application;

    public void deleteRecursive(File fileOrDirectory) {
        // Children are deleted first because File.delete fails on a directory that still has
        // entries. A plain file skips the loop and is deleted directly.
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }

        fileOrDirectory.delete();
    }

    @Override
    public void inject(Injector injector) {
        injector.inject(this);
    }

    @Override
    public void migrate(int oldVersion, int newVersion) throws Exception {
        File httpCacheDirectory = new File(application.getCacheDir(), "http_cache");
        // A missing directory is a no-op. Exceptions here are not caught and propagate to
        // MigrationService.
        if (httpCacheDirectory.exists()) {
            deleteRecursive(httpCacheDirectory);
        }
    }
}
