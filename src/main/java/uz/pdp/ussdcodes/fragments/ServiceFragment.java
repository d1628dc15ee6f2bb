/*
 * Shows one operator's services as tabbed pages built from live Firebase data under
 * operators/<operatorKey>/services. Each first-level child becomes a tab type. Each non-empty
 * nested list becomes a ServicePagerAdapter, and all of them are handed to a
 * ServicePagerFragmentAdapter. onCreateView reads the operatorKey and operatorColor arguments,
 * registers the listener and links the pager to the tab strip; onDestroyView removes that
 * listener. The selected page index is mirrored into the static MainActivity.netServiceTabState,
 * which starts at 0 and becomes -1 in onDestroy. The toolbar title and menu item are switched
 * through MainActivity and restored in onDestroy.
 */
package uz.pdp.ussdcodes.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import uz.pdp.ussdcodes.R;
import uz.pdp.ussdcodes.UssdApplication;
import uz.pdp.ussdcodes.activites.MainActivity;
import uz.pdp.ussdcodes.adapters.ServicePagerAdapter;
import uz.pdp.ussdcodes.adapters.ServicePagerFragmentAdapter;
import uz.pdp.ussdcodes.models.ServiceData;
import uz.pdp.ussdcodes.models.ServicePagerData;

public class ServiceFragment extends Fragment {

    private ViewPager pager;
    private TabLayout tab;
    private ServicePagerFragmentAdapter pagerAdapter;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference;
    /**
     * Kept so onDestroyView can detach exactly the listener registered in onCreateView, through
     * the databaseReference set there.
     */
    private ValueEventListener valueEventListener;
    /**
     * Holds color resource ids (R.color values), not resolved color ints; the tab strip is tinted
     * from the operatorColor argument.
     */
    private ArrayList<Integer> tabColors = new ArrayList<>();
    /**
     * Cleared at the start of every data change, then refilled with one adapter per non-empty
     * nested list, in snapshot order.
     */
    private ArrayList<ServicePagerAdapter> adapters = new ArrayList<>();
    /**
     * Reassigned to a fresh list for each second-level child, so each ServicePagerAdapter gets its
     * own rows.
     */
    ArrayList<ServicePagerData> datas;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.netServiceTabState = 0;

        tabColors.add(R.color.beeline);
        tabColors.add(R.color.ucell);
        tabColors.add(R.color.perfectum);
        tabColors.add(R.color.ums);
        tabColors.add(R.color.uzmobile);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the live listener so later snapshots do not touch the pager and tab views of a
        // destroyed view.
        databaseReference.removeEventListener(valueEventListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service, container, false);

        ((MainActivity) getActivity()).changeToolbar(getResources().getString(R.string.xizmatlar));
        ((MainActivity) getActivity()).changeMenuItem();


        pager = view.findViewById(R.id.pager);
        tab = view.findViewById(R.id.tab);

        // Linking the tabs first lets every later setAdapter call refill the tab titles from the
        // new adapter.
        tab.setupWithViewPager(pager);
        // getArguments() must be non-null here; getInt returns 0 when operatorColor is absent.
        String key = getArguments().getString("operatorKey");
        Integer color = getArguments().getInt("operatorColor");

        // For operatorKey "abc" this watches operators/abc/services.
        databaseReference = database.getReference("operators/" + key + "/services");

        // keepSynced keeps this path cached locally and refreshed, so the data is at hand on the
        // next open even offline.
        databaseReference.keepSynced(true);
        // onDataChange fires once with the current data and again after every change below this
        // path.
        valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                adapters.clear();
                // Read before the adapter is replaced, so the user stays on the same tab after a
                // refresh.
                int select = pager.getCurrentItem();
                ArrayList<ServiceData> types = new ArrayList<>();
                // Expected shape: child → ServiceData type, its children → lists, their children →
                // ServicePagerData rows; one child with two non-empty lists adds one type and two
                // adapters.
                for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                    types.add(snapshot1.getValue(ServiceData.class));
                    for (DataSnapshot snapshot2 : snapshot1.getChildren()) {
                        datas = new ArrayList<>();
                        for (DataSnapshot snapshot3 : snapshot2.getChildren()) {
                            datas.add(snapshot3.getValue(ServicePagerData.class));
                        }
                        if (!datas.isEmpty()) {
                            // The operator passed in comes from MainActivity.positionCompany as it
                            // is when this change arrives.
                            adapters.add(new ServicePagerAdapter(datas, color, UssdApplication.getInstance().getCurrentOperator(MainActivity.positionCompany)));
                        }
                    }
                }
                if (pager != null) {
                    // A new pager adapter is built on each change, using the child fragment
                    // manager because the pages are nested fragments.
                    pagerAdapter = new ServicePagerFragmentAdapter(view.getContext(), getChildFragmentManager(), adapters, types);
                    pager.setAdapter(pagerAdapter);
                    pagerAdapter.notifyDataSetChanged();
                    if (pagerAdapter.getCount() >= select) {
                        pager.setCurrentItem(select);
                    }
                }
                // Indicator and both text states share the operator color, so only the indicator
                // marks the selected tab.
                tab.setSelectedTabIndicatorColor(color);
                tab.setTabTextColors(color, color);
                tab.setBackgroundColor(getResources().getColor(R.color.white));
                // Above three tabs the strip scrolls; nothing sets it back to fixed mode later.
                if (pagerAdapter.getCount() > 3) {
                    tab.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Set again here because the view can be recreated without onCreate running.
        MainActivity.netServiceTabState = 0;
        // Pager swipes and tab taps (below) both write the current index, so netServiceTabState
        // follows whichever way the user moved.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MainActivity.netServiceTabState = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MainActivity.netServiceTabState = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) getActivity()).changeToolbar("USSD Helper");
        ((MainActivity) getActivity()).showMenuItem();
        // -1 is written once the fragment is gone, distinct from every valid page index.
        MainActivity.netServiceTabState = -1;
    }
}
