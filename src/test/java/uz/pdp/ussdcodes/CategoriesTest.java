/*
 * Opens each category card of the main screen and checks what its screen shows and dials. Each
 * test starts MainActivity in one language, may pick an operator in the carousel, opens a card,
 * reads tabs and list rows, then opens a row's dialog and presses its buttons. Dialling is checked
 * on the started ACTION_CALL intent, where # arrives as %23. Sharing is checked on the text of the
 * intent carried in EXTRA_INTENT of the started one, which must end with STORE.
 */
package uz.pdp.ussdcodes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import uz.pdp.ussdcodes.activites.MainActivity;
import uz.pdp.ussdcodes.fragments.MinuteFragment;
import uz.pdp.ussdcodes.fragments.NetworkFragment;
import uz.pdp.ussdcodes.fragments.ServiceFragment;
import uz.pdp.ussdcodes.fragments.SmsListFragment;
import uz.pdp.ussdcodes.fragments.TarifFragment;
import uz.pdp.ussdcodes.fragments.UssdFragment;

public class CategoriesTest extends AppTest {
    /**
     * Two blank lines and then the store page address; every shared text must end with exactly
     * this.
     */
    private static final String STORE = "\n\nhttps://play.google.com/store/apps/details?id=uz.pdp.ussdcodes";

    // Opens a category card of the main screen and gives the view of the screen it opens
    private static View open(MainActivity main, int card, Class<? extends Fragment> type) {
        click(main.getWindow().getDecorView(), card);
        return fragment(main, type).getView();
    }

    // The view of a tab's page in a category screen
    private static View page(View screen, int position) {
        ViewPager pager = screen.findViewById(R.id.pager);
        // The cast assumes the pager's adapter makes fragments, and getView gives null if that
        // fragment has no view yet.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private static String dialled() {
        Intent call = started();
        // Fails unless the started activity is a call, so a share or any other intent can't pass
        // as a dial.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call.getDataString();
    }

    private static String shared() {
        // The started intent wraps the real share intent in EXTRA_INTENT, as a chooser does, so
        // the text is read from the inner one.
        return started().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static String title(MainActivity main) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void internetPackagesShowSortedTabsAndPackagesAndDialThem() {
        MainActivity main = main("ru");
        View screen = open(main, R.id.card_1, NetworkFragment.class);
        assertEquals("Интернет пакеты", title(main));
        TabLayout tabs = screen.findViewById(R.id.tab);
        // In ru the two tabs keep their database order and show their Russian names.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Месячные", tabs.getTabAt(0).getText().toString());
        assertEquals("Дневные", tabs.getTabAt(1).getText().toString());

        View first = page(screen, 0);
        View row = row(first, 0);
        assertEquals("Один", text(row, R.id.name));
        assertEquals("1 GB", text(row, R.id.mb_value));
        assertEquals("1000 сум", text(row, R.id.narx));
        assertEquals("30 дней", text(row, R.id.muddat));
        // The name takes the colour of the chosen operator: UMS, at position 0 after the reset in
        // setUpApp.
        assertEquals(main.getColor(R.color.ums), ((TextView) row.findViewById(R.id.name)).getCurrentTextColor());
        // The second row's expected name is the Latin "Ikki" although the language is ru.
        assertEquals("Ikki", text(row(first, 1), R.id.name));

        row.performClick();
        assertEquals("Один", text(dialogView(), R.id.title));
        // The dialog puts the price, traffic and validity lines under Russian labels, then the
        // description, joined by newlines.
        assertEquals("Стоимость пакета: 1000 сум\nОбъём трафика: 1 GB\nСрок действия: 30 дней\nTavsif",
                text(dialogView(), R.id.description));
        click(dialogView(), R.id.aktivlashtirish);
        // The code *2# is expected with # encoded as %23.
        assertEquals("tel:*2%23", dialled());
        click(dialogView(), R.id.share);
        // Shared text is the operator, " - ", the code, a newline and the package name, then
        // STORE.
        assertEquals("UMS - *2#\nОдин" + STORE, shared());

        row(first, 1).performClick();
        // For the second package the activate button is GONE.
        assertEquals(View.GONE, dialogView().findViewById(R.id.aktivlashtirish).getVisibility());

        click(screen, R.id.control_btn);
        // The screen's own control_btn dials a separate code, *102# for UMS internet, not any
        // package's code.
        assertEquals("tel:*102%23", dialled());
    }

    // Tabs are sorted by order on either side of a tab that has none, which keeps its place
    @Test
    public void aTabWithNoOrderKeepsItsPlaceAndEveryOtherTab() {
        MainActivity main = main("en");
        // Position 1 picks UZMOBILE in UssdApplication's order.
        choose(main, 1);
        for (int card : new int[]{R.id.card_1, R.id.card_4}) {
            // card_1 opens NetworkFragment and card_4 opens ServiceFragment, and both must give
            // the same tab order.
            TabLayout tabs = open(main, card, card == R.id.card_1 ? NetworkFragment.class : ServiceFragment.class)
                    .findViewById(R.id.tab);
            String[] names = new String[tabs.getTabCount()];
            for (int i = 0; i < names.length; i++) {
                names[i] = tabs.getTabAt(i).getText().toString();
            }
            // Bir and Ikki come first in order, Tartibsiz stays where it was, and Nol comes after
            // it.
            assertArrayEquals(new String[]{"Bir", "Ikki", "Tartibsiz", "Nol"}, names);
            // Back removes the category screen, so the next card opens from the main screen.
            main.onBackPressed();
            idle();
        }
    }

    // A screen left before its data arrives no longer listens: the data must not reach it once it is gone
    @Test
    public void screensLeftBeforeTheirDataArrivesStopListening() {
        MainActivity main = main("en");
        FragmentManager manager = main.getSupportFragmentManager();
        for (int card : new int[]{R.id.card_1, R.id.card_4, R.id.card_5, R.id.card_6}) {
            main.findViewById(card).performClick();
            // Committing the transaction at once lets back run before any data callback can
            // arrive.
            manager.executePendingTransactions();
            main.onBackPressed();
            manager.executePendingTransactions();
            idle();
            // idle lets pending data arrive after the screen is gone; each round passes only if
            // nothing fails then and the back stack is empty.
            assertEquals(0, manager.getBackStackEntryCount());
        }
    }

    @Test
    public void ussdCodesAreSortedAndDialled() {
        MainActivity main = main("uz");
        View screen = open(main, R.id.card_2, UssdFragment.class);
        // Rows are sorted by order, so *100# with Balans comes first.
        assertEquals("*100#", text(row(screen, 0), R.id.ussd_code));
        assertEquals("Balans", text(row(screen, 0), R.id.ussd_name));
        assertEquals("Рақам", text(row(screen, 1), R.id.ussd_name));

        row(screen, 1).performClick();
        // Here the dialog's title is the code itself and its body is the name, unlike the package
        // dialog.
        assertEquals("*6#", text(dialogView(), R.id.title));
        assertEquals("Рақам", text(dialogView(), R.id.description));
        click(dialogView(), R.id.aktivlashtirish);
        assertEquals("tel:*6%23", dialled());
        click(dialogView(), R.id.share);
        // Sharing uses the same format as for packages: operator, code, name, then STORE.
        assertEquals("UMS - *6#\nРақам" + STORE, shared());
    }

    @Test
    public void tariffsShowTheirDetailsAndChangeTheTariff() {
        MainActivity main = main("ru");
        View screen = open(main, R.id.card_3, TarifFragment.class);
        View row = row(screen, 0);
        assertEquals("Простой", text(row, R.id.tarif_name));
        assertEquals("20000 в месяц", text(row, R.id.description));
        // The row's image is expected to be the placeholder resource.
        assertEquals(R.drawable.placeholder,
                shadowOf(((ImageView) row.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());

        row.performClick();
        // For tariffs the activate button reads "Сменить тариф" instead of the usual label.
        assertEquals("Сменить тариф", text(dialogView(), R.id.aktivlashtirish));
        click(dialogView(), R.id.aktivlashtirish);
        assertEquals("tel:*7%23", dialled());
        // After the positive button is pressed, the latest dialog shows "3 GB", and its
        // aktivlashtirish button then closes the dialog without dialling again.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("3 GB", text(dialogView(), R.id.description));
        click(dialogView(), R.id.aktivlashtirish);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void servicesShowTheirTabsAndDialTheirCodes() {
        MainActivity main = main("uz");
        View screen = open(main, R.id.card_4, ServiceFragment.class);
        // In uz the first services tab is "Asosiy".
        assertEquals("Asosiy", ((TabLayout) screen.findViewById(R.id.tab)).getTabAt(0).getText().toString());
        View row = row(page(screen, 0), 0);
        // A service row shows the name, the description and the code that its dialog dials.
        assertEquals("Антиопр", text(row, R.id.name));
        assertEquals("Raqamni yashirish", text(row, R.id.description));
        assertEquals("*3#", text(row, R.id.ussd_value));
        row.performClick();
        click(dialogView(), R.id.aktivlashtirish);
        assertEquals("tel:*3%23", dialled());
    }

    @Test
    public void minutesDialTheRemainderAndTheirPackages() {
        MainActivity main = main("en");
        View screen = open(main, R.id.card_5, MinuteFragment.class);
        // For UMS the card_5 screen is titled "Daqiqalar"; Perfectum gets another title below.
        assertEquals("Daqiqalar", title(main));
        // control_btn dials *103# here, a different code from the internet screen's *102#.
        click(screen, R.id.control_btn);
        assertEquals("tel:*103%23", dialled());
        row(page(screen, 0), 0).performClick();
        // Minute packages keep the "Aktivlashtirish" label on the dialog button.
        assertEquals("Aktivlashtirish", text(dialogView(), R.id.aktivlashtirish));
        click(dialogView(), R.id.aktivlashtirish);
        assertEquals("tel:*5%23", dialled());
    }

    @Test
    public void perfectumHasExtraInformationAndNoControlButtons() {
        MainActivity main = main("en");
        // Position 4 picks PERFECTUM.
        choose(main, 4);
        View screen = open(main, R.id.card_5, MinuteFragment.class);
        // For Perfectum the card_5 screen gets another title and hides control_btn.
        assertEquals("Qo'shimcha ma'lumotlar", title(main));
        assertEquals(View.GONE, screen.findViewById(R.id.control_btn).getVisibility());
        row(page(screen, 0), 0).performClick();
        // Its rows' dialog button reads as a call button instead of an activation one.
        assertEquals("Qo'ng'iroq qilish", text(dialogView(), R.id.aktivlashtirish));
        main.onBackPressed();
        idle();

        screen = open(main, R.id.card_1, NetworkFragment.class);
        assertEquals(View.GONE, screen.findViewById(R.id.control_btn).getVisibility());
        // Perfectum's internet screen has no tabs at all and no control_btn.
        assertEquals(0, ((TabLayout) screen.findViewById(R.id.tab)).getTabCount());
    }

    @Test
    public void smsDialTheRemainderAndTheirPackages() {
        MainActivity main = main("en");
        View screen = open(main, R.id.card_6, SmsListFragment.class);
        assertEquals("SMS paketlar", title(main));
        click(screen, R.id.control_btn);
        // SMS uses *104# for its control_btn, and its first package row is "50 SMS".
        assertEquals("tel:*104%23", dialled());
        assertEquals("50 SMS", text(row(page(screen, 0), 0), R.id.name));
    }

    @Test
    public void tabInfoShowsTheSelectedTabsInfoOrNothingFound() {
        MainActivity main = main("ru");
        // The menu is read once, and later visibility checks look at the same items.
        Menu menu = shadowOf(main).getOptionsMenu();
        // warning is hidden on the main screen, appears once a category opens, and alarm hides
        // then.
        assertFalse(menu.findItem(R.id.warning).isVisible());
        open(main, R.id.card_1, NetworkFragment.class);
        assertTrue(menu.findItem(R.id.warning).isVisible());
        assertFalse(menu.findItem(R.id.alarm).isVisible());
        shadowOf(main).clickMenuItem(R.id.warning);
        idle();
        // The info dialog shows the selected tab's info text, here the first tab's.
        assertEquals("Месячные инфо", text(dialogView(), android.R.id.message));

        main.onBackPressed();
        idle();
        assertFalse(menu.findItem(R.id.warning).isVisible());
        // Back restores the main screen's menu: warning hidden, alarm visible.
        assertTrue(menu.findItem(R.id.alarm).isVisible());

        // Position 2 picks UCELL, whose SMS tab gives no info, so the dialog says "Данные не
        // найдены".
        choose(main, 2);
        open(main, R.id.card_6, SmsListFragment.class);
        shadowOf(main).clickMenuItem(R.id.warning);
        idle();
        assertEquals("Данные не найдены", text(dialogView(), android.R.id.message));
    }
}
