/*
 * Service base that gets the dependency injector by casting its Application to App.
 */
package dravolix.activity;

import android.app.Service;

import ru.syrolia.App;
import ru.syrolia.di.Injector;

/**
 * Base service helpers
 */
public abstract class BaseService extends Service {

    public Injector getInjector() {
        return ((App) getApplication()).getInjector();
    }
}
