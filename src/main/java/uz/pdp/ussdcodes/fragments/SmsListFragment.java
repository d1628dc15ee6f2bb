/*
 * Shows one operator's SMS packages as tabbed pages, plus a button that runs a per-operator code.
 * onCreateView styles the button by MainActivity.positionCompany. It registers one live listener
 * on the whole operators node to collect each operator's getSmsQoldiq value. A second listener on
 * operators/<operatorKey>/sms builds a ServicePagerAdapter per non-empty nested list for a
 * ServicePagerFragmentAdapter. The selected page index is mirrored into MainActivity.smstabState,
 * set to 0 in onCreate and -1 in onDestroy, and onDestroyView removes both listeners.
 */
package uz.pdp.ussdcodes.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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
import uz.pdp.ussdcodes.models.OperatorData;
import uz.pdp.ussdcodes.models.ServiceData;
import uz.pdp.ussdcodes.models.ServicePagerData;
import uz.pdp.ussdcodes.utils.RunUssd;

public class SmsListFragment extends Fragment {
    /**
     * Runs the entry of smsQoldiqList at index MainActivity.positionCompany when tapped.
     */
    Button control_btn;
    private ViewPager pager;
    private TabLayout tab;
    private ServicePagerFragmentAdapter pagerAdapter;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference;
    private ValueEventListener valueEventListener;
    /**
     * Needs its own field because databaseReference is later pointed at the sms path.
     */
    private ValueEventListener operatorsListener;
    /**
     * Color resource ids filled in onCreate; the tabs use the operatorColor argument instead.
     */
    private ArrayList<Integer> tabColors = new ArrayList<>();
    /**
     * Cleared and refilled on each sms data change, then passed to a new
     * ServicePagerFragmentAdapter.
     */
    private ArrayList<ServicePagerAdapter> adapters = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start at the first page before any view exists.
        MainActivity.smstabState = 0;

        tabColors.add(R.color.beeline);
        tabColors.add(R.color.ucell);
        tabColors.add(R.color.perfectum);
        tabColors.add(R.color.ums);
        tabColors.add(R.color.uzmobile);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The operators listener is removed through a new reference to the same path, because
        // databaseReference now points at operators/<key>/sms.
        database.getReference("operators").removeEventListener(operatorsListener);
        // Removes the sms listener registered last in onCreateView.
        databaseReference.removeEventListener(valueEventListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sms, container, false);

        ((MainActivity) getActivity()).changeToolbar(getResources().getString(R.string.sms));
        ((MainActivity) getActivity()).changeMenuItem();
        control_btn = view.findViewById(R.id.control_btn);
        // Styling follows positionCompany values 0 to 4; any other value keeps the layout's
        // default look.
        if (MainActivity.positionCompany == 0) {
            control_btn.setBackground(getResources().getDrawable(R.drawable.news_in_background_ums));
            control_btn.setTextColor(getResources().getColor(R.color.white));
        } else if (MainActivity.positionCompany == 1) {
            control_btn.setBackground(getResources().getDrawable(R.drawable.news_in_background_uzmobile));
            control_btn.setTextColor(getResources().getColor(R.color.myTextColor));
        } else if (MainActivity.positionCompany == 2) {
            control_btn.setBackground(getResources().getDrawable(R.drawable.news_in_background_ucell));
            control_btn.setTextColor(getResources().getColor(R.color.white));
        } else if (MainActivity.positionCompany == 3) {
            control_btn.setBackground(getResources().getDrawable(R.drawable.news_in_background_beeline));
            control_btn.setTextColor(getResources().getColor(R.color.myTextColor));
        } else if (MainActivity.positionCompany == 4) {
            control_btn.setBackground(getResources().getDrawable(R.drawable.news_in_background_perfectum));
            control_btn.setTextColor(getResources().getColor(R.color.white));
            // At position 4 the button is styled and then hidden, so it cannot be tapped.
            control_btn.setVisibility(View.GONE);
        }


        pager = view.findViewById(R.id.pager);
        tab = view.findViewById(R.id.tab);

        // Tab titles are refilled from each new pager adapter set below.
        tab.setupWithViewPager(pager);

        // Filled in snapshot order, so index i holds the value of the i-th operator child; the
        // click handler indexes it by positionCompany, so the two orders must match.
        ArrayList<String> smsQoldiqList = new ArrayList<>();
        databaseReference = database.getReference("operators");
        databaseReference.keepSynced(true);
        // Until this listener's first onDataChange arrives the list is empty, and taps on the
        // button do nothing.
        operatorsListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<OperatorData> list = new ArrayList<>();
                // Cleared before refilling so repeated updates do not append duplicates.
                smsQoldiqList.clear();
                for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                    list.add(snapshot1.getValue(OperatorData.class));
                    smsQoldiqList.add(snapshot1.getValue(OperatorData.class).getSmsQoldiq());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


        control_btn.setOnClickListener(v -> {
            // The size check skips an index past the loaded operators: with positionCompany 3 and
            // only 2 operators loaded, a tap does nothing instead of throwing.
            if (smsQoldiqList.size() > MainActivity.positionCompany)
                RunUssd.call(getContext(), smsQoldiqList.get(MainActivity.positionCompany));
        });
        // getArguments() must be non-null; getInt returns 0 when operatorColor is absent.
        String key = getArguments().getString("operatorKey");
        Integer color = getArguments().getInt("operatorColor");

        // Points the shared field at operators/<key>/sms; from here on databaseReference means
        // this path only.
        databaseReference = database.getReference("operators/" + key + "/sms");

        // Keeps this path cached locally so it can be shown offline on the next open.
        databaseReference.keepSynced(true);
        valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                adapters.clear();
                // Read before the adapter is replaced, so the same tab stays selected after a
                // refresh.
                int select = pager.getCurrentItem();
                ArrayList<ServiceData> types = new ArrayList<>();
                // First-level children become ServiceData tab types; their children hold lists of
                // ServicePagerData rows, and types and adapters need not line up one to one.
                for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                    types.add(snapshot1.getValue(ServiceData.class));
                    for (DataSnapshot snapshot2 : snapshot1.getChildren()) {
                        // A fresh list per second-level child keeps each adapter's rows separate.
                        ArrayList<ServicePagerData> datas = new ArrayList<>();
                        for (DataSnapshot snapshot3 : snapshot2.getChildren()) {
                            datas.add(snapshot3.getValue(ServicePagerData.class));
                        }
                        if (!datas.isEmpty()) {
                            // The operator is read from MainActivity.positionCompany as it stands
                            // when the data arrives.
                            adapters.add(new ServicePagerAdapter(datas, color, UssdApplication.getInstance().getCurrentOperator(MainActivity.positionCompany)));
                        }
                    }
                }
                if (pager != null) {
                    // Built anew on each change with the child fragment manager, since the pages
                    // are nested fragments.
                    pagerAdapter = new ServicePagerFragmentAdapter(view.getContext(), getChildFragmentManager(), adapters, types);
                    pager.setAdapter(pagerAdapter);
                    pagerAdapter.notifyDataSetChanged();
                    if (pagerAdapter.getCount() >= select) {
                        pager.setCurrentItem(select);
                    }
                }
                // One operator color for the indicator and both text states; only the indicator
                // marks the selection.
                tab.setSelectedTabIndicatorColor(color);
                tab.setTabTextColors(color, color);
                tab.setBackgroundColor(getResources().getColor(R.color.white));
                // Above three tabs the strip scrolls, and nothing switches it back.
                if (pagerAdapter.getCount() > 3) {
                    tab.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        // Swipes record the shown page in MainActivity.smstabState.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MainActivity.smstabState = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tab taps write the same index as swipes, so both routes keep smstabState current.
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MainActivity.smstabState = tab.getPosition();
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
        // -1 is written once the fragment is destroyed, outside the range of page indices.
        MainActivity.smstabState = -1;
    }
}
