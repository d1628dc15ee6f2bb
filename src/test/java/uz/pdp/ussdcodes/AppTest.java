/*
 * Base for the Robolectric UI tests. Before each test it points the database property at a JSON
 * file, registers Picasso's content provider and resets MainActivity's static state. It then
 * offers helpers that act as a user would. Each helper that acts runs the main looper until idle
 * afterwards, so posted work and callbacks finish before the test reads views. Tests start
 * MainActivity through main, which saves a language first, drive it with choose, click, row and
 * press, and read results with text, dialog, dialogView and started.
 */
package uz.pdp.ussdcodes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import uz.pdp.ussdcodes.activites.MainActivity;
import uz.pdp.ussdcodes.utils.SharePreference;

// What the tests share: the database file, the host's part for Picasso, and the steps a user takes
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void setUpApp() {
        System.setProperty("firebase.database", "src/test/resources/db.json");
        Robolectric.setupContentProvider(PicassoProvider.class);
        // MainActivity keeps the chosen operator and each screen's tab state in static fields,
        // which outlive an activity inside the test JVM. Resetting them stops one test's choices
        // from leaking into the next.
        MainActivity.positionCompany = 0;
        MainActivity.netWorkTabState = -1;
        MainActivity.netServiceTabState = -1;
        MainActivity.smstabState = -1;
        MainActivity.minuteTabState = -1;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharePreference preferences() {
        return SharePreference.getInstance(RuntimeEnvironment.getApplication());
    }

    static MainActivity main(String lang) {
        // Saved before the activity is built, so the new MainActivity reads this language while it
        // is created.
        preferences().setLang(lang);
        preferences().setHasLang(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    // Taps an operator in the main screen's carousel
    static void choose(MainActivity activity, int position) {
        RecyclerView carousel = activity.findViewById(R.id.recycler_view);
        carousel.scrollToPosition(position);
        idle();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // scroll and idle before it are needed.
        carousel.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // null when no fragment of that type is currently added.
        return null;
    }

    // The view of a list's row, scrolled into sight
    static View row(View root, int position) {
        RecyclerView list = root.findViewById(R.id.list);
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static View dialogView() {
        return dialog().getWindow().getDecorView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /**
     * Each call takes the next started intent off the queue, so a second call returns the one
     * after it, or null if there is none.
     */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
