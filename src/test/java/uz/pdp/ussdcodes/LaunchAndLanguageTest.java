/*
 * Covers the first steps a user meets: the splash screen choosing between language choice and the
 * main screen, the offline case, the language cards, and the settings screen. launch builds
 * SplashActivity and moves the main looper two seconds ahead so its timer fires. goOffline clears
 * the active network, and started reads the intent that a screen then opened. hasLang starts false
 * in each test, which is what sends the first launch to LangActivity.
 */
package uz.pdp.ussdcodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import uz.pdp.ussdcodes.activites.LangActivity;
import uz.pdp.ussdcodes.activites.MainActivity;
import uz.pdp.ussdcodes.activites.SettingsActivity;
import uz.pdp.ussdcodes.activites.SplashActivity;

public class LaunchAndLanguageTest extends AppTest {

    private static SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The tests then expect a started intent, so these two seconds must cover the splash
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    private static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity service report no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void launchOpensLanguageChoiceOnFirstRunThenMainScreen() {
        SplashActivity splash = launch();
        // With hasLang still false, the first run opens LangActivity and the splash screen
        // finishes itself.
        assertEquals(LangActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Once a language is marked chosen, the same launch goes straight to MainActivity.
        preferences().setHasLang(true);
        launch();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void offlineWithNoDataLoadedShowsToastAndCloses() {
        // Clearing the property set in setUpApp removes the file the data would come from.
        System.clearProperty("firebase.database");
        goOffline();
        SplashActivity splash = launch();
        // Offline with no data, the splash screen shows this toast, finishes, and starts nothing.
        assertEquals("Ma'lumotlarni yuklash uchun internetni yoqing!", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertNull(started());
    }

    @Test
    public void offlineGoesOnOnceNewsWereLoaded() {
        // The first launch is online; calling started drains its intent, so the next call reads
        // the second launch's intent.
        launch();
        started();
        goOffline();
        launch();
        // The second launch, now offline, still moves on because the first one loaded data.
        assertEquals(LangActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void eachLanguageCardSavesItsLanguageAndOpensMainInIt() {
        // The arrays line up by index: uz_btn saves "en" and expects the Latin texts, kr_btn saves
        // "uz" and expects Cyrillic Uzbek, and ru_btn saves "ru".
        int[] cards = {R.id.uz_btn, R.id.kr_btn, R.id.ru_btn};
        String[] langs = {"en", "uz", "ru"};
        String[] internet = {"Internet paketlar", "Интернет пакетлар", "Интернет пакеты"};
        String[] telegram = {"Telegram kanal", "Телеграм канал", "Телеграм канал"};
        for (int i = 0; i < 3; i++) {
            LangActivity lang = Robolectric.buildActivity(LangActivity.class).setup().get();
            lang.findViewById(cards[i]).performClick();
            assertEquals(langs[i], preferences().getLang());
            assertTrue(preferences().getHaslang());
            assertTrue(lang.isFinishing());
            Intent intent = started();
            // Main is built from the intent that LangActivity started, so it opens the way the app
            // would open it.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            idle();
            assertEquals(internet[i], ((TextView) main.findViewById(R.id.text1)).getText().toString());
            NavigationView drawer = main.findViewById(R.id.nav_view);
            assertEquals(telegram[i], drawer.getMenu().getItem(0).getTitle().toString());
            // The language is reset so that each round starts from the default.
            preferences().setLang("en");
        }
    }

    @Test
    public void settingsShowsOperatorAndSavesTheLanguageForMain() {
        // The controller is kept so that main can be paused and resumed after settings saves a
        // language.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        // Position 2 picks UCELL, so settings is expected to show the Ucell top image.
        choose(main, 2);
        shadowOf(main).clickMenuItem(R.id.settings);
        Intent intent = started();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertEquals(R.drawable.ic_top_img_ucell,
                shadowOf(((android.widget.ImageView) settings.findViewById(R.id.img1)).getDrawable()).getCreatedFromResId());
        // btn_1's text is expected to be white while the saved language is still "en".
        assertEquals(settings.getColor(R.color.white), ((TextView) settings.findViewById(R.id.btn_1)).getCurrentTextColor());
        // btn_3 saves "ru" and closes the settings screen.
        click(settings.getWindow().getDecorView(), R.id.btn_3);
        assertEquals("ru", preferences().getLang());
        assertTrue(settings.isFinishing());

        // After a pause and resume, main shows the new language in the drawer menu, and the header
        // shows the chosen operator's text.
        controller.pause().resume();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        assertEquals("О приложении", drawer.getMenu().getItem(4).getTitle().toString());
        assertEquals("Ucell из базы", ((TextView) drawer.getHeaderView(0).findViewById(R.id.desc)).getText().toString());

        // A settings screen built without an intent closes on back and leaves the saved language
        // as it was.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(again.getWindow().getDecorView(), R.id.back);
        assertTrue(again.isFinishing());
        assertEquals("ru", preferences().getLang());
    }
}
