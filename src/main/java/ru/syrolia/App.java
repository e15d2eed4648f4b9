/*
 * Application subclass that builds the dependency injector from a module bound to this application
 * when it is created, then calls debugService and the chat initializer, touches appcompat classes
 * early and applies the saved theme mode. Other code reaches dependencies through getInjector,
 * which returns null until onCreate has run.
 */
package ru.syrolia;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.VectorEnabledTintResources;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ru.syrolia.di.DaggerInjector;
import ru.syrolia.di.Injector;
import ru.syrolia.main.preferences.PreferencesFragment;
import ru.syrolia.support.ui.chat.JivoAppInitializer;

/**
 * базовый класс с базовыми компонентами.
 * <p>
 * класс скрывает от других предков конкретную реализацию поставщика зависимостей.
 *
 */
public class App extends MultiDexApplication {

    private Injector injector;

    /**
     * Any Throwable from reading or applying the stored mode is recorded to Crashlytics instead of
     * propagating, so a bad theme value cannot abort application startup.
     */
    private void initTheme(Injector injector) {
        try {
            PreferencesFragment.applyThemeMode(injector.preferencesManager().getAppThemeMode(), false);
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs right after super.onCreate because getInjector and the initTheme call below both
        // depend on this field being set.
        injector = DaggerInjector.builder().module(new ru.syrolia.di.Module(this)).build();
        injector.debugService();
        new JivoAppInitializer().init(this);

        // не трогать: обращение к статическим полям заранее инициализирует классы appcompat
        try {
            Object localesExecutor = AppCompatDelegate.getDefaultNightMode();
            Object vectorTintFlag = VectorEnabledTintResources.isCompatVectorFromResourcesEnabled();
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        initTheme(injector);

    }

    public Injector getInjector() {
        return injector;
    }

    public static int getCodeVersion() {
        return BuildConfig.VERSION_CODE;
    }

    public static String getPackageName_() {
        return BuildConfig.APPLICATION_ID;
    }
}
