/*
 * Main screen of the USSD-codes app: it hosts the main fragment, a navigation drawer and a toolbar
 * whose items open the news, contact and settings screens or an info dialog. In onCreate, Firebase
 * listeners are attached to the operators and bok_panel nodes, and they keep the in-memory lists
 * filled. Click handlers and onResume read those lists later, indexed by the shared static
 * positionCompany. Several parallel lists are built in the same order, so one index picks the same
 * operator in each of them. The locale saved in preferences is applied before any string resource
 * is read, so titles and messages follow the chosen language.
 */
package uz.pdp.ussdcodes.activites;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import uz.pdp.ussdcodes.R;
import uz.pdp.ussdcodes.fragments.ContactFragment;
import uz.pdp.ussdcodes.fragments.MainFragment;
import uz.pdp.ussdcodes.fragments.NewsFragment;
import uz.pdp.ussdcodes.interfaces.OnChangeLang;
import uz.pdp.ussdcodes.models.MenuData;
import uz.pdp.ussdcodes.models.NetworkData;
import uz.pdp.ussdcodes.models.NewsData;
import uz.pdp.ussdcodes.models.OperatorData;
import uz.pdp.ussdcodes.utils.RunUssd;
import uz.pdp.ussdcodes.utils.SharePreference;

/**
 * Single activity that owns the fragment container. Its static tab-state fields and
 * positionCompany are read here when menu items and buttons are handled.
 */
public class MainActivity extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * Obtained once at construction. Every database reference in this class is derived from it.
     */
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Reassigned by several handlers. It always points at whichever node was queried last.
     */
    private DatabaseReference databaseReference;
    private DatabaseReference databaseReferenceMenu;
    private DatabaseReference databaseReferenceNews;
    NavigationView navigationView;
    private String packageName = "uz.pdp.ussdcodes";
    /**
     * Drawer link data from the bok_panel node, in child order. By position, index 0 holds the
     * link item's URL, index 1 the contact email and index 2 the about text.
     */
    private ArrayList<MenuData> menuData = new ArrayList<>();
    /**
     * Per-operator records filled by the second operators listener. onResume reads the localized
     * descriptions from here.
     */
    private ArrayList<OperatorData> operatorData = new ArrayList<>();
    private ArrayList<String> operatorList = new ArrayList<>();
    /**
     * Parallel to operatorColors and operatorList: the same index gives one operator's database
     * child key, its color and its display name.
     */
    private ArrayList<String> operatorKeys = new ArrayList<>();
    private ArrayList<Integer> operatorColors = new ArrayList<>();
    /**
     * Set by the first back press on the root screen and cleared 2000 ms later. A second press
     * while it is true exits.
     */
    private boolean backPressedToExitOnce = false;
    /**
     * The four toolbar items are looked up in onCreateOptionsMenu. They stay null until that
     * callback has run.
     */
    MenuItem warning;
    MenuItem alarm;
    MenuItem settings;
    MenuItem operator;

    /**
     * Index of the selected operator, shared by every list lookup in this class. It must stay
     * within 0..4 so the operatorKeys and operatorColors lookups succeed.
     */
    public static int positionCompany;
    /**
     * Each tab state is -1 when that tab is not active. Otherwise it is the selected row index,
     * and the warning handler uses it to pick an info entry.
     */
    public static int smstabState = -1;
    public static int netWorkTabState = -1;
    public static int netServiceTabState = -1;
    public static int minuteTabState = -1;
    MainFragment mainFragment;
    View home, qoldiq, balans;
    public static OnChangeLang onChangeLang;
    /**
     * Balance and remaining-traffic USSD codes, one per operators child, in child order. They are
     * rebuilt on every change of that node.
     */
    private ArrayList<String> balansList = new ArrayList<>();
    private ArrayList<String> networkList = new ArrayList<>();


    /**
     * Builds the parallel operator tables, attaches the Firebase listeners, wires the drawer and
     * bottom buttons, applies the locale and shows the main fragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Keys and colors are appended in pairs in one fixed order. Index 0 is the first pair, and
        // so on up to index 4, so both lists always have the same length.
        operatorKeys.add("-LD1_AaERV74AKKEIEsF");
        operatorColors.add(getResources().getColor(R.color.ums));

        operatorKeys.add("-LD1_K-u9Bh0PCVFpOeZ");
        operatorColors.add(getResources().getColor(R.color.uzmobile));

        operatorKeys.add("-LD1_Q8RMsZJnkV2PwC-");
        operatorColors.add(getResources().getColor(R.color.ucell));

        operatorKeys.add("-LD1_XsYwmNJE5jtC3VM");
        operatorColors.add(getResources().getColor(R.color.beeline));

        operatorKeys.add("asdsaSAdasd");
        operatorColors.add(getResources().getColor(R.color.perfectum));

        // Display names follow the same order as the keys above.
        operatorList.add("UMS");
        operatorList.add("UZMOBILE");
        operatorList.add("UCELL");
        operatorList.add("BEELINE");
        operatorList.add("PERFECTUM");

        toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the support action bar here. Its items are then supplied by
        // onCreateOptionsMenu.
        toolbar.inflateMenu(R.menu.main);
        setSupportActionBar(toolbar);

        databaseReference = database.getReference("operators");
        // keepSynced keeps a local copy of this node current, so listeners can fire from cache
        // when offline.
        databaseReference.keepSynced(true);
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<OperatorData> operatorDatum = new ArrayList<>();
                balansList.clear();
                networkList.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    operatorDatum.add(snapshot.getValue(OperatorData.class));
                    balansList.add(snapshot.getValue(OperatorData.class).getBalans());
                    networkList.add(snapshot.getValue(OperatorData.class).getNetworkUssd());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        // Asks at startup for any phone permissions not yet granted.
        requestPermissions();

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's home button. syncState sets the indicator to match the
        // current drawer state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_left);

        navigationView = findViewById(R.id.nav_view);
        // A null tint list lets the drawer icons show their own colors instead of a uniform tint.
        navigationView.setItemIconTintList(null);

        // Source of the drawer links and texts. The whole list is replaced on each change.
        databaseReferenceMenu = database.getReference("bok_panel");
        databaseReferenceMenu.keepSynced(true);

        databaseReferenceMenu.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<MenuData> menuDatas = new ArrayList<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    menuDatas.add(snapshot.getValue(MenuData.class));
                }
                menuData.clear();
                menuData.addAll(menuDatas);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        navigationView.setNavigationItemSelectedListener(
                item -> {
                    // Each branch guards its menuData index with a size check, so clicks before
                    // the data arrives open nothing or show empty text.
                    int id = item.getItemId();

                    if (id == R.id.share) {
                        ShareCompat.IntentBuilder
                                .from(this)
                                .setType("text/plain")
                                .setChooserTitle(getResources().getString(R.string.share))
                                .setText("http://play.google.com/store/apps/details?id=" + packageName)
                                .startChooser();
                    } else if (id == R.id.baholash) {
                        // Tries the store app's URI first. If no activity can handle it, the
                        // ActivityNotFoundException branch opens the same listing as a web URL.
                        Uri uri = Uri.parse("market://details?id=" + packageName);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                        }
                    } else if (id == R.id.telegram && menuData.size() > 0) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse(menuData.get(0).getUrl()));
                        startActivity(browserIntent);
                    } else if (id == R.id.boglanish) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                        alertDialog.setTitle(getResources().getString(R.string.boglanish));
                        // Uses entry 1 as the email address, or an empty string while fewer than
                        // two entries are loaded.
                        String url = "Email:" + (menuData.size() > 1 ? menuData.get(1).getUrl() : "");
                        alertDialog.setMessage(url);
                        alertDialog.setNegativeButton(getResources().getString(R.string.orqaga), null);
                        alertDialog.setPositiveButton(getResources().getString(R.string.send_message), (dialogInterface, i) -> {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse("mailto:" + (menuData.size() > 1 ? menuData.get(1).getUrl() : "")));
                            startActivity(browserIntent);
                        });
                        alertDialog.show();
                    } else if (id == R.id.about) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                        alertDialog.setTitle(getResources().getString(R.string.about));
                        // Starts from the default about text of entry 2. It is replaced by the ru
                        // or uz variant only when that language is saved and the variant is
                        // non-null, so a missing translation falls back to the default.
                        String s = menuData.size() > 2 ? menuData.get(2).getUrl() : "";
                        if (SharePreference.getInstance(this).getLang().equals("ru")) {
                            if (menuData.size() > 2 && menuData.get(2).getUrlRu() != null) {
                                s = menuData.get(2).getUrlRu();
                            }
                        }
                        if (SharePreference.getInstance(this).getLang().equals("uz")) {
                            if (menuData.size() > 2 && menuData.get(2).getUrlKr() != null) {
                                s = menuData.get(2).getUrlKr();
                            }
                        }
                        alertDialog.setMessage(s);
                        alertDialog.setNegativeButton(getResources().getString(R.string.tg_bot), (dialogInterface, i) -> {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse("https://t.me/example_bot"));
                            startActivity(browserIntent);
                        });
                        alertDialog.setPositiveButton(getResources().getString(R.string.orqaga), null);
                        alertDialog.show();
                    }
                    // Any selected item closes the drawer. Returning true marks the item as
                    // handled.
                    drawer.closeDrawers();
                    return true;
                }
        );

        findViewById(R.id.pdp).setOnClickListener(v -> {
            drawer.closeDrawers();
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse("https://t.me/example_channel"));
            startActivity(browserIntent);
        });

        // A second listener on the operators node keeps operatorData in step with the database for
        // onResume.
        databaseReference = database.getReference("operators");
        databaseReference.keepSynced(true);
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Collected into a new list and then swapped in, so operatorData is replaced as a
                // whole on each update.
                List<OperatorData> operatorDatum = new ArrayList<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    operatorDatum.add(snapshot.getValue(OperatorData.class));
                }
                operatorData.clear();
                operatorData.addAll(operatorDatum);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        // Applied before the fragment is created, so the fragment's resources load in the saved
        // language.
        setLocale();

        mainFragment = new MainFragment();
        // replace without addToBackStack makes the main fragment the root. The back stack count is
        // 0 while only it is shown, which onBackPressed relies on.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mainFragment).commit();

        home = findViewById(R.id.home);
        qoldiq = findViewById(R.id.qoldiq);
        balans = findViewById(R.id.balans);

        // Dials the remaining-traffic code for the selected operator. The size check skips the
        // call until the operators snapshot has loaded at least positionCompany+1 children.
        qoldiq.setOnClickListener(v -> {
            if (networkList.size() > positionCompany) {
                RunUssd.call(this, networkList.get(positionCompany));
            }
        });
        balans.setOnClickListener(v -> {
            if (balansList.size() > positionCompany) {
                RunUssd.call(this, balansList.get(positionCompany));
            }
        });
        // Pops only the top back stack entry. It does nothing when the main fragment is already
        // the only one shown.
        home.setOnClickListener(v -> {
            getSupportFragmentManager().popBackStack();
        });


    }

    /**
     * Handles Back in priority order: close an open drawer, pop a stacked fragment, or, at the
     * root, exit only on a second press within 2000 ms.
     */
    @Override
    public void onBackPressed() {
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (backPressedToExitOnce) {
                super.onBackPressed();
            } else {
                backPressedToExitOnce = true;
                Toast.makeText(MainActivity.this, getResources().getString(R.string.ask_exit), Toast.LENGTH_SHORT).show();

                // Resets the flag after 2000 ms. For example, presses at 0 ms and 1500 ms exit,
                // while presses at 0 ms and 2500 ms show the toast again.
                new Handler().postDelayed(() -> backPressedToExitOnce = false, 2000);

            }

        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Stores the four item references and applies the default visibility. changeMenuItem and
     * showMenuItem dereference these fields, so they must be called only after this callback has
     * run.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        warning = menu.findItem(R.id.warning);
        alarm = menu.findItem(R.id.alarm);
        settings = menu.findItem(R.id.settings);
        operator = menu.findItem(R.id.operator);
        showMenuItem();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Detail-view state of the toolbar: only the warning item is visible.
     */
    public void changeMenuItem() {
        warning.setVisible(true);

        alarm.setVisible(false);
        settings.setVisible(false);
        operator.setVisible(false);
    }

    /**
     * Default state of the toolbar: settings, alarm and operator are visible and warning is
     * hidden.
     */
    public void showMenuItem() {
        settings.setVisible(true);

        warning.setVisible(false);
        alarm.setVisible(true);
        operator.setVisible(true);
    }

    /**
     * Dispatches toolbar items. Fragment-opening items add to the back stack, so Back and the home
     * button can return.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.alarm) {

            Bundle bundle = new Bundle();
            // Pops the current top entry before adding the news fragment. The news screen
            // therefore takes that entry's place, and repeated taps do not build up a stack.
            getSupportFragmentManager().popBackStack();
            bundle.putInt("operator", positionCompany);
            NewsFragment newsFragment = new NewsFragment();
            newsFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.container, newsFragment);
            fragmentTransaction.addToBackStack(newsFragment.toString());
            fragmentTransaction.commit();

        } else if (id == R.id.operator) {
            Bundle bundle = new Bundle();
            ContactFragment contactFragment = new ContactFragment();
            // Passes the selected operator's database key and color. For example, positionCompany
            // 2 sends the third key and the third color from the parallel lists.
            bundle.putString("operatorKey", operatorKeys.get(positionCompany));
            bundle.putInt("operatorColor", operatorColors.get(positionCompany));
            contactFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.container, contactFragment);
            fragmentTransaction.addToBackStack(contactFragment.toString());
            fragmentTransaction.commit();
        } else if (id == R.id.settings) {
            // Pops each recorded entry inclusively, which clears the back stack before the
            // settings activity starts.
            int count = getSupportFragmentManager().getBackStackEntryCount();
            for (int i = 0; i < count; i++) {
                FragmentManager.BackStackEntry backStackEntry = getSupportFragmentManager().getBackStackEntryAt(i);
                int identifer = backStackEntry.getId();
                getSupportFragmentManager().popBackStack(identifer, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.warning) {
            // Each tab state that is set starts its own one-shot read of the matching child node
            // of the selected operator. If several states are above -1, several dialogs can
            // appear.
            if (netWorkTabState > -1) {
                // The builder is created now but filled and shown only inside the async callback.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                databaseReference = database.getReference("operators/" + operatorKeys.get(positionCompany) + "/network");
                databaseReference.keepSynced(true);

                databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        List<NetworkData> networkData = new ArrayList<>();
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            networkData.add(snapshot.getValue(NetworkData.class));
                        }
                        // Entries are sorted by their order field parsed as an integer, so the tab
                        // index matches the displayed order. A non-numeric order throws
                        // NumberFormatException.
                        Collections.sort(networkData, (o1, o2) ->
                                Integer.compare(Integer.parseInt(o1.getOrder()), Integer.parseInt(o2.getOrder())));
                        // The index is used only if the sorted list is long enough. Otherwise a
                        // not-found message is shown. For example, tab state 3 with three entries
                        // falls to the else branch.
                        if (networkData.size() > netWorkTabState) {
                            String s = SharePreference.getInstance(MainActivity.this).getLang();
                            // Picks the info text for the saved language. If the language is none
                            // of en, ru or uz, no message is set and the dialog shows only its OK
                            // button.
                            if (s.equals("en")) {
                                builder.setMessage(networkData.get(netWorkTabState).getInfo());
                            }
                            if (s.equals("ru")) {
                                builder.setMessage(networkData.get(netWorkTabState).getInfoRu());
                            }
                            if (s.equals("uz")) {
                                builder.setMessage(networkData.get(netWorkTabState).getInfoKr());
                            }
                            builder.setPositiveButton("OK", (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                            });
                            builder.show();
                        } else {
                            builder.setMessage(R.string.malumotlar_topilmadi);
                            builder.setPositiveButton("OK", (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                            });
                            builder.show();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
            if (netServiceTabState > -1) {
                // Same flow as the network branch above, reading the services node and indexing by
                // the service tab state.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                databaseReference = database.getReference("operators/" + operatorKeys.get(positionCompany) + "/services");
                databaseReference.keepSynced(true);

                databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        List<NetworkData> networkData = new ArrayList<>();
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            networkData.add(snapshot.getValue(NetworkData.class));
                        }
                        Collections.sort(networkData, (o1, o2) ->
                                Integer.compare(Integer.parseInt(o1.getOrder()), Integer.parseInt(o2.getOrder())));
                        if (networkData.size() > netServiceTabState) {
                            String s = SharePreference.getInstance(MainActivity.this).getLang();
                            if (s.equals("en")) {
                                builder.setMessage(networkData.get(netServiceTabState).getInfo());
                            }
                            if (s.equals("ru")) {
                                builder.setMessage(networkData.get(netServiceTabState).getInfoRu());
                            }
                            if (s.equals("uz")) {
                                builder.setMessage(networkData.get(netServiceTabState).getInfoKr());
                            }
                            builder.setPositiveButton("OK", (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                            });
                            builder.show();
                        } else {
                            builder.setMessage(R.string.malumotlar_topilmadi);
                            builder.setPositiveButton("OK", (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                            });
                            builder.show();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
            if (smstabState > -1) {
                // Same flow, reading the sms node and indexing by the SMS tab state.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                databaseReference = database.getReference("operators/" + operatorKeys.get(positionCompany) + "/sms");
                databaseReference.keepSynced(true);

                databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        List<NetworkData> networkData = new ArrayList<>();
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            networkData.add(snapshot.getValue(NetworkData.class));
                        }
                        Collections.sort(networkData, (o1, o2) ->
                                Integer.compare(Integer.parseInt(o1.getOrder()), Integer.parseInt(o2.getOrder())));
                        if (networkData.size() > smstabState) {
                            String s = SharePreference.getInstance(MainActivity.this).getLang();
                            if (s.equals("en")) {
                                builder.setMessage(networkData.get(smstabState).getInfo());
                            }
                            if (s.equals("ru")) {
                                builder.setMessage(networkData.get(smstabState).getInfoRu());
                            }
                            if (s.equals("uz")) {
                                builder.setMessage(networkData.get(smstabState).getInfoKr());
                            }
                            builder.setPositiveButton("OK", (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                            });
                            builder.show();
                        } else {
                            builder.setMessage(R.string.malumotlar_topilmadi);
                            builder.setPositiveButton("OK", (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                            });
                            builder.show();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
            if (minuteTabState > -1) {
                // Same flow, reading the minut node and indexing by the minutes tab state.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                databaseReference = database.getReference("operators/" + operatorKeys.get(positionCompany) + "/minut");
                databaseReference.keepSynced(true);

                databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        List<NetworkData> networkData = new ArrayList<>();
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            networkData.add(snapshot.getValue(NetworkData.class));
                        }
                        Collections.sort(networkData, (o1, o2) ->
                                Integer.compare(Integer.parseInt(o1.getOrder()), Integer.parseInt(o2.getOrder())));
                        if (networkData.size() > minuteTabState) {
                            String s = SharePreference.getInstance(MainActivity.this).getLang();
                            if (s.equals("en")) {
                                builder.setMessage(networkData.get(minuteTabState).getInfo());
                            }
                            if (s.equals("ru")) {
                                builder.setMessage(networkData.get(minuteTabState).getInfoRu());
                            }
                            if (s.equals("uz")) {
                                builder.setMessage(networkData.get(minuteTabState).getInfoKr());
                            }
                            builder.setPositiveButton("OK", (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                            });
                            builder.show();
                        } else {
                            builder.setMessage(R.string.malumotlar_topilmadi);
                            builder.setPositiveButton("OK", (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                            });
                            builder.show();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
        }

        // Falls through to the superclass, so the return value does not report whether an item was
        // handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Collects only the permissions not yet granted and requests them together with request code
     * 1. No dialog appears when both are already granted.
     */
    private void requestPermissions() {
        List<String> permissionList = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CALL_PHONE);
        }
        if (permissionList.size() != 0) {
            ActivityCompat.requestPermissions(this,
                    permissionList.toArray(new String[permissionList.size()]),
                    1
            );
        }
    }

    /**
     * Builds a Locale from the saved language code, makes it the JVM default and pushes it into
     * the resources configuration. Every getString call after this returns text in that language.
     */
    private void setLocale() {
        String languageToLoad = SharePreference.getInstance(this).getLang();
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        getResources().updateConfiguration(config,
                getResources().getDisplayMetrics());
    }

    /**
     * Re-applies the locale on each return, for example after settings changes the language.
     * Drawer titles and the header description are then refreshed to match.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setLocale();
        TextView description = navigationView.getHeaderView(0).findViewById(R.id.desc);
        // Titles are set by position, so this relies on the drawer menu order being link, contact,
        // share, rate, about.
        navigationView.getMenu().getItem(0).setTitle(getResources().getString(R.string.telegram_kanal));
        navigationView.getMenu().getItem(1).setTitle(getResources().getString(R.string.boglanish));
        navigationView.getMenu().getItem(2).setTitle(getResources().getString(R.string.share));
        navigationView.getMenu().getItem(3).setTitle(getResources().getString(R.string.baholash));
        navigationView.getMenu().getItem(4).setTitle(getResources().getString(R.string.about));
        String lang = SharePreference.getInstance(this).getLang();

        // First shows the bundled description string for the selected operator. Values outside
        // 0..4 leave the current text unchanged.
        if (positionCompany == 3) {
            description.setText(getResources().getString(R.string.beeline_description));
        } else if (positionCompany == 2) {
            description.setText(getResources().getString(R.string.ucell_description));
        } else if (positionCompany == 4) {
            description.setText(getResources().getString(R.string.perfectum_description));
        } else if (positionCompany == 0) {
            description.setText(getResources().getString(R.string.ums_description));
        } else if (positionCompany == 1) {
            description.setText(getResources().getString(R.string.uzmobile_description));
        }

        // Once operator data has loaded, the database description for the saved language replaces
        // the bundled text. get(positionCompany) needs at least positionCompany+1 loaded records.
        if (operatorData.size() > 0) {
            if (lang.equals("en")) {
                changeDesc(description, operatorData.get(positionCompany).getDescription());
            } else if (lang.equals("ru")) {
                changeDesc(description, operatorData.get(positionCompany).getDescriptionRu());
            } else if (lang.equals("uz")) {
                changeDesc(description, operatorData.get(positionCompany).getDescriptionKr());
            }
        }
    }

    private void changeDesc(TextView e, String s) {
        e.setText(s);
    }


    /**
     * Restyles the toolbar and drawer header for operator index i. It also starts a one-shot read
     * of the news node, keeping only the items whose company equals i.
     */
    public void changeUI(int i) {
        databaseReference = database.getReference("news");
        databaseReference.keepSynced(true);
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<NewsData> newsData = new ArrayList<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    if (snapshot.getValue(NewsData.class).getCompany().equals(i)) {
                        newsData.add(snapshot.getValue(NewsData.class));
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        View headerLayout = navigationView.getHeaderView(0);
        ImageView nav_header = navigationView.findViewById(R.id.nav_header);
        View nav_header_container = headerLayout.findViewById(R.id.container);
        TextView description = headerLayout.findViewById(R.id.desc);
        // Each index 0..4 sets the toolbar and header color, header image and description
        // together. Any other index leaves all four unchanged.
        if (i == 3) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.beeline));
            nav_header_container.setBackgroundColor(getResources().getColor(R.color.beeline));
            Picasso.get().load(R.drawable.beeline).into(nav_header);
            description.setText(getResources().getString(R.string.beeline_description));

        } else if (i == 2) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.ucell));
            nav_header_container.setBackgroundColor(getResources().getColor(R.color.ucell));
            Picasso.get().load(R.drawable.ucell).into(nav_header);
            description.setText(getResources().getString(R.string.ucell_description));
        } else if (i == 4) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.perfectum));
            nav_header_container.setBackgroundColor(getResources().getColor(R.color.perfectum));
            Picasso.get().load(R.drawable.perfectum).into(nav_header);
            description.setText(getResources().getString(R.string.perfectum_description));
        } else if (i == 0) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.ums));
            nav_header_container.setBackgroundColor(getResources().getColor(R.color.ums));
            Picasso.get().load(R.drawable.ums).into(nav_header);
            description.setText(getResources().getString(R.string.ums_description));
        } else if (i == 1) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.uzmobile));
            nav_header_container.setBackgroundColor(getResources().getColor(R.color.uzmobile));
            Picasso.get().load(R.drawable.uz_mobile).into(nav_header);
            description.setText(getResources().getString(R.string.uzmobile_description));
        }
    }

    /**
     * Saves the main fragment under the key "fragment" so it can be restored with the state.
     * FragmentManager.putFragment throws IllegalStateException if that fragment is not attached to
     * this manager.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.putFragment(outState, "fragment", mainFragment);
    }

    /**
     * Lets hosted screens replace the toolbar title.
     */
    public void changeToolbar(String title) {
        toolbar.setTitle(title);
    }
}
