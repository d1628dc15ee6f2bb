package uz.pdp.ussdcodes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: runs the app in its host, Robolectric, as Android starts it. It launches the manifest's
 * launcher activity with the stand-in database filled from stubs/database.json, lets the splash timer
 * run, follows each activity that is started, and prints the screen it reached and the texts it shows.
 * Run it with the README's start command; the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // A -Ddatabase property overrides the file; otherwise stubs/database.json is used.
        System.setProperty("firebase.database", System.getProperty("database", "stubs/database.json"));
        // the host's part: Robolectric does not create the content providers that the manifest declares
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("uz.pdp.ussdcodes");
        Activity activity = null;
        // The loop ends when an activity starts no other, so activity then holds the last screen
        // reached.
        while (intent != null) {
            activity = launch(intent);
            // Two seconds of main-looper time let the splash timer fire before the next started
            // activity is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static Activity launch(Intent intent) {
        try {
            // The intent must name an explicit component class, since its class name is loaded
            // directly.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        // A hidden view hides everything inside it, so its children are skipped too.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, so only words actually on screen are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
