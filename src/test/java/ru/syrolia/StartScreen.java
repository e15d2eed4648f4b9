package ru.syrolia;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import ru.syrolia.main.MainActivity;

/**
 * Starts the app as a phone would, against the stand-ins, and writes what its screen shows:
 * target/start-screen.png and the visible texts to target/start-screen.txt and stdout.
 * Not a test (the name escapes surefire's default includes); run it with
 * {@code mvn -q test -Dtest=StartScreen [-Dscreen=menu_item_route]}, where the screen is the id name
 * of a drawer item.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "ru-w360dp-h640dp-xhdpi")
public class StartScreen {

    @BeforeClass
    public static void standIns() {
        StandIns.start();
    }

    /** Robolectric starts no content providers; on a phone this one sets up Firebase before App. */
    @Before
    public void startFirebase() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "ru.syrolia.firebaseinitprovider");
    }

    @Test
    public void start() throws IOException {
        Intent launcher = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        settle();

        String screen = System.getProperty("screen", "");
        if (!screen.isEmpty()) {
            int id = activity.getResources().getIdentifier(screen, "id", activity.getPackageName());
            assertNotEquals("No drawer item " + screen, 0, id);
            NavigationView navigation = activity.findViewById(R.id.navigation_view);
            navigation.getMenu().performIdentifierAction(id, 0);
            // Robolectric draws no frames: the drawer's slide steps run here.
            DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
            for (int frame = 0; frame < 100; frame++) {
                drawer.computeScroll();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
            settle();
        }

        File target = new File(System.getProperty("basedir", "."), "target");
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(target, "start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        Files.write(new File(target, "start-screen.txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
        System.out.print(texts);
        System.out.println("-> " + png.getPath());
    }

    /** Lets the main looper and the io threads run the screen's loads: about three seconds. */
    private static void settle() {
        long end = System.currentTimeMillis() + 3_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The texts of shown TextViews on screen, top to bottom as laid out; hints of empty fields. */
    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text.length() == 0 && textView.getHint() != null) {
                text = textView.getHint();
            }
            if (text.toString().trim().length() > 0) {
                texts.append(text.toString().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
