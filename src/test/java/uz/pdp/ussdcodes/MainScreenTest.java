/*
 * Tests MainActivity under Robolectric, driving it through its drawer menu, toolbar menu, bottom
 * bar, cards and back button, and checking the colours, texts, dialogs and intents that result.
 * Choosing an operator sets the static MainActivity.positionCompany, which the screen's colours,
 * icons, header and the dialled codes follow. The drawer's links, the news and the contacts come
 * from the database file named by the system property "firebase.database"; one test clears that
 * property so that nothing is delivered. Started intents are read back one at a time through
 * started(), so each assertion checks the next intent the activity launched.
 */
package uz.pdp.ussdcodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import uz.pdp.ussdcodes.activites.MainActivity;
import uz.pdp.ussdcodes.fragments.ContactFragment;
import uz.pdp.ussdcodes.fragments.NewsFragment;

public class MainScreenTest extends AppTest {

    /**
     * Casts the background to ColorDrawable, so it works only on views with a plain colour
     * background and throws ClassCastException on any other drawable.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    // Robolectric draws no frames: runs the drawer's closing animation to its end
    private static void settle(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No frame is drawn to call computeScroll, so it is called here after the clock has moved
        // a second, letting the drawer reach its final closed position.
        drawer.computeScroll();
        idle();
    }

    /**
     * Reads the body text of the dialog that is showing.
     */
    private static String message() {
        return text(dialogView(), android.R.id.message);
    }

    @Test
    public void choosingAnOperatorRecoloursTheScreenAndShowsItsDescription() throws InterruptedException {
        MainActivity main = main("en");
        View screen = main.getWindow().getDecorView();
        choose(main, 4);
        // The choice is kept in a static field on the class, not on the activity instance.
        assertEquals(4, MainActivity.positionCompany);
        int perfectum = main.getColor(R.color.perfectum);
        assertEquals(perfectum, background(main.findViewById(R.id.top_layout)));
        assertEquals(R.drawable.item_company_background_perfectum,
                shadowOf(main.findViewById(R.id.card_6_in).getBackground()).getCreatedFromResId());
        assertEquals(perfectum, background(main.findViewById(R.id.toolbar)));
        assertEquals(R.drawable.ic_sms_icon_perfectum,
                shadowOf(((ImageView) main.findViewById(R.id.icon6)).getDrawable()).getCreatedFromResId());
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals(perfectum, background(header));
        assertEquals("Perfectum Mobile aloqa operatori", text(header, R.id.desc));
        ImageView logo = header.findViewById(R.id.nav_header);
        // Picasso decodes on its own threads, with delays on the host's clock
        for (int i = 0; i < 50 && logo.getDrawable() == null; i++) {
            // The sleep gives Picasso's threads real time, and idleFor runs the main-thread posts
            // they scheduled. At most 50 rounds, about 2.5 s of real time, pass before the
            // assertion fails with its message.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull("Picasso loads the logo", logo.getDrawable());
        assertEquals(R.drawable.perfectum,
                shadowOf(((BitmapDrawable) logo.getDrawable()).getBitmap()).getCreatedFromResId());
        // The caption under the fifth card depends on the operator chosen.
        assertEquals("Qo'shimcha ma'lumotlar", text(screen, R.id.text5));

        // Switching to position 1 recolours the same header view that was read above.
        choose(main, 1);
        assertEquals(1, MainActivity.positionCompany);
        assertEquals(main.getColor(R.color.uzmobile), background(header));
        assertEquals("Daqiqalar", text(screen, R.id.text5));
    }

    @Test
    public void drawerOpensTheChannelContactShareAndAbout() {
        MainActivity main = main("uz");
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Flag 0 runs the item's handler as a tap would.
        menu.performIdentifierAction(R.id.telegram, 0);
        assertEquals("https://t.me/test_channel", started().getDataString());

        menu.performIdentifierAction(R.id.boglanish, 0);
        assertEquals("Email:test@example.com", message());
        // The contact dialog's positive button opens a mailto link to the address it showed.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("mailto:test@example.com", started().getDataString());

        menu.performIdentifierAction(R.id.share, 0);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps a send intent in ACTION_CHOOSER, so the store link is in the inner intent's
        // EXTRA_TEXT.
        assertEquals("http://play.google.com/store/apps/details?id=uz.pdp.ussdcodes",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        menu.performIdentifierAction(R.id.about, 0);
        assertEquals("Дастур", message());
        // The negative button of the about dialog opens the bot link.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("https://t.me/example_bot", started().getDataString());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opening without animation makes the header clickable at once. Closing still animates,
        // hence settle.
        drawer.openDrawer(Gravity.START, false);
        click(drawer, R.id.pdp);
        assertEquals("https://t.me/example_channel", started().getDataString());
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void drawerBeforeItsDataLoadedOpensNothingAndShowsEmptyTexts() {
        // With no file set, DatabaseReference adds the listeners but never delivers, so the
        // drawer's links and texts stay empty.
        System.clearProperty("firebase.database");
        MainActivity main = main("ru");
        // From here, starting an intent that no activity resolves fails instead of being recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        started(); // the permission request that MainActivity starts
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(R.id.telegram, 0);
        // Without a loaded link, the telegram item starts nothing.
        assertNull(started());
        menu.performIdentifierAction(R.id.boglanish, 0);
        assertEquals("Email:", message());
        menu.performIdentifierAction(R.id.about, 0);
        assertEquals("", message());
    }

    @Test
    public void rateOpensTheMarketOrElseTheWebLink() {
        MainActivity main = main("en");
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(R.id.baholash, 0);
        // Activities are not checked yet, so the market intent is recorded as started.
        assertEquals("market://details?id=uz.pdp.ussdcodes", started().getDataString());

        String web = "http://play.google.com/store/apps/details?id=uz.pdp.ussdcodes";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL now resolves. With checking on, the market intent fails and the
        // activity falls back to the web link.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu.performIdentifierAction(R.id.baholash, 0);
        assertEquals(web, started().getDataString());
    }

    @Test
    public void bottomBarGoesHomeAndDialsTheOperatorsCodes() {
        MainActivity main = main("en");
        View screen = main.getWindow().getDecorView();
        choose(main, 2);
        click(screen, R.id.qoldiq);
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The # of each USSD code is encoded as %23 in the tel URI.
        assertEquals("tel:*302%23", call.getDataString());
        click(screen, R.id.balans);
        assertEquals("tel:*300%23", started().getDataString());

        click(screen, R.id.card_2);
        // A card pushes one fragment onto the back stack, and home pops it back to zero.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        click(screen, R.id.home);
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void backClosesTheDrawerGoesBackThenAsksBeforeExit() {
        MainActivity main = main("en");
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        // The first back press only closes the open drawer.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        click(main.getWindow().getDecorView(), R.id.card_3);
        // With a fragment shown, back pops it and the activity stays open.
        main.onBackPressed();
        idle();
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertEquals("Chiqish uchun yana bir marta bosing", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // After two seconds on the looper clock the earlier press no longer counts. The next press
        // only warns again, and the one after it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void newsShowsTheOperatorsNewsNewestFirstInTheLanguage() {
        MainActivity main = main("ru");
        // The toolbar's alarm item opens NewsFragment.
        shadowOf(main).clickMenuItem(R.id.alarm);
        idle();
        View news = fragment(main, NewsFragment.class).getView();
        // Two news items are shown, ordered newest first.
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) news.findViewById(R.id.list)).getAdapter().getItemCount());
        assertEquals("Новая", text(row(news, 0), R.id.name));
        assertEquals("Yangi xabar", text(row(news, 0), R.id.description));
        assertEquals("Старая", text(row(news, 1), R.id.name));
        row(news, 0).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // The positive button opens the item's link, whose path carries the ru language.
        assertEquals("https://example.com/ru/10", started().getDataString());
    }

    @Test
    public void contactsAreSortedInTheOperatorsColourAndCallOnlyARealNumber() {
        MainActivity main = main("uz");
        // The toolbar's operator item opens ContactFragment.
        shadowOf(main).clickMenuItem(R.id.operator);
        idle();
        View contacts = fragment(main, ContactFragment.class).getView();
        TextView first = row(contacts, 0).findViewById(R.id.name);
        assertEquals("Марказ", first.getText().toString());
        // Contact names are tinted with the colour of the current operator.
        assertEquals(main.getColor(R.color.ums), first.getCurrentTextColor());
        assertEquals("Ofis", text(row(contacts, 1), R.id.name));

        row(contacts, 0).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0800", call.getDataString());

        row(contacts, 1).performClick();
        // The second contact has no number to call, so its dialog hides the call button.
        assertEquals(View.GONE, dialog().getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    }
}
