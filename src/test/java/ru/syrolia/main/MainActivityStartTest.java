package ru.syrolia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.syrolia.App;
import ru.syrolia.R;

/**
 * The app starts: App builds its graph and the launcher shows the train search form.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    /** Robolectric starts no content providers; on a phone this one sets up Firebase before App. */
    @Before
    public void startFirebase() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "ru.syrolia.firebaseinitprovider");
    }

    @Test
    public void launcherShowsTrainSearch() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TextView search = activity.findViewById(R.id.search);
        assertEquals(View.VISIBLE, search.getVisibility());
        assertTrue(search.isShown());
        assertEquals(activity.getString(R.string.train_search_button), search.getText().toString());
    }
}
