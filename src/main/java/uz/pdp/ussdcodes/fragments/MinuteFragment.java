/*
 * Shows one operator's minute packages as tabbed pages built from the Realtime Database, with a
 * button that dials a stored USSD code. onCreateView styles the button from
 * MainActivity.positionCompany and then attaches two value listeners. The first, on "operators",
 * refills the list of dial codes that the button reads. The second, on that operator's "minut"
 * node, rebuilds the nested adapters and the pager whenever the data changes.
 * MainActivity.minuteTabState mirrors the visible page: it is 0 after onCreate and -1 after
 * onDestroy. onDestroyView detaches both listeners, so every view creation attaches a fresh pair.
 */
package uz.pdp.ussdcodes.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import uz.pdp.ussdcodes.R;
import uz.pdp.ussdcodes.UssdApplication;
import uz.pdp.ussdcodes.activites.MainActivity;
import uz.pdp.ussdcodes.adapters.ServicePagerAdapter;
import uz.pdp.ussdcodes.adapters.ServicePagerFragmentAdapter;
import uz.pdp.ussdcodes.models.OperatorData;
import uz.pdp.ussdcodes.models.ServiceData;
import uz.pdp.ussdcodes.models.ServicePagerData;
import uz.pdp.ussdcodes.utils.RunUssd;

public class MinuteFragment extends Fragment {

    /**
     * Replaced by a new instance on every change of the minute node rather than updated in place.
     */
    private ServicePagerFragmentAdapter pagerAdapter;
    Button control_btn;
    private TabLayout tab;
    private ViewPager pager;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * First points at "operators", then is reassigned to the operator's "minut" node. That is why
     * onDestroyView detaches the minute listener through this field and the operators listener
     * through a newly obtained "operators" reference.
     */
    private DatabaseReference databaseReference;
    private ValueEventListener valueEventListener;
    private ValueEventListener operatorsListener;
    private ArrayList<Integer> tabColors = new ArrayList<>();
    private ArrayList<ServicePagerAdapter> adapters = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tab tracking starts at the first page; onDestroy sets it to -1 once the fragment is
        // gone.
        MainActivity.minuteTabState = 0;
        tabColors.add(R.color.beeline);
        tabColors.add(R.color.ucell);
        tabColors.add(R.color.perfectum);
        tabColors.add(R.color.ums);
        tabColors.add(R.color.uzmobile);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here stops callbacks from touching the pager and tabs of a destroyed view, and
        // keeps repeated onCreateView calls from piling up listeners.
        database.getReference("operators").removeEventListener(operatorsListener);
        databaseReference.removeEventListener(valueEventListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sms, container, false);
        control_btn = view.findViewById(R.id.control_btn);
        // Index 4 gets the extra-information title and no dial button; every other index gets the
        // minutes title.
        if (MainActivity.positionCompany == 4) {
            ((MainActivity) getActivity()).changeToolbar(getResources().getString(R.string.qushimcha_malumotlar));
            control_btn.setVisibility(View.GONE);
        } else {
            ((MainActivity) getActivity()).changeToolbar(getResources().getString(R.string.daqiqa));
        }
        ((MainActivity) getActivity()).changeMenuItem();

        // control_btn drawable
        if (MainActivity.positionCompany == 0) {
            // The background and text colour are picked by index: 0 and 2 use white text, 1 and 3
            // use myTextColor. An index outside 0..4 keeps the layout's default look.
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
            control_btn.setVisibility(View.GONE);
        }
        pager = view.findViewById(R.id.pager);
        tab = view.findViewById(R.id.tab);
        tab.setupWithViewPager(pager);

        // Local to this view: the operators listener fills it and the click handler reads it, so
        // each created view has its own copy.
        ArrayList<String> daqiqaQoldiqList = new ArrayList<>();
        this.databaseReference = this.database.getReference("operators");
        this.databaseReference.keepSynced(true);
        // Rebuilt on every change with one dial code per operator child, in the order getChildren
        // returns them. The click handler indexes it by positionCompany in that same order.
        operatorsListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<OperatorData> companies = new ArrayList<>();
                daqiqaQoldiqList.clear();

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {

                    companies.add(snapshot.getValue(OperatorData.class));
                    daqiqaQoldiqList.add(snapshot.getValue(OperatorData.class).getDaqiqaQoldiq());
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });


        control_btn.setOnClickListener(view1 -> {
            // Until the first snapshot arrives the list is empty and a click does nothing. With
            // three operators loaded, positionCompany 2 dials the third code and positionCompany 3
            // is ignored.
            if (daqiqaQoldiqList.size() > MainActivity.positionCompany) {
                RunUssd.call(getContext(), daqiqaQoldiqList.get(MainActivity.positionCompany));
            }
        });


        // Needs arguments carrying "operatorKey" and "operatorColor". A missing colour reads as 0,
        // which is the Bundle default for getInt.
        String operatorKey = getArguments().getString("operatorKey");
        Integer color = getArguments().getInt("operatorColor");

        // From here on the field names the minute node, which is the reference onDestroyView
        // detaches from.
        databaseReference = database.getReference("operators/" + operatorKey + "/minut");
        databaseReference.keepSynced(true);
        valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Adapters are rebuilt from scratch on each change. The shown page is read first
                // so it can be restored once the new adapter is set.
                adapters.clear();
                int currentPosition = pager.getCurrentItem();
                ArrayList<ServiceData> serviceDatas = new ArrayList<>();
                // Each child of the minut node becomes one ServiceData. Each grandchild with
                // non-empty children becomes one ServicePagerAdapter over those children. A child
                // with two such grandchildren adds two adapters and one with none adds zero, so
                // adapters and serviceDatas can differ in length.
                for (DataSnapshot snapshot1 : dataSnapshot.getChildren()) {
                    serviceDatas.add(snapshot1.getValue(ServiceData.class));
                    for (DataSnapshot snapshot2 : snapshot1.getChildren()) {
                        ArrayList<ServicePagerData> datas = new ArrayList<>();

                        for (DataSnapshot snapshot3 : snapshot2.getChildren()) {
                            ServicePagerData data = snapshot3.getValue(ServicePagerData.class);
                            datas.add(data);
                        }
                        if (!datas.isEmpty()) {
                            adapters.add(new ServicePagerAdapter(datas, color, UssdApplication.getInstance().getCurrentOperator(MainActivity.positionCompany)));
                        }
                    }
                }

                if (pager != null) {
                    // The fragment adapter gets the child fragment manager, so its page fragments
                    // belong to this fragment and not to the activity.
                    pagerAdapter = new ServicePagerFragmentAdapter(view.getContext(), getChildFragmentManager(), adapters, serviceDatas);

                    pager.setAdapter(pagerAdapter);
                    pagerAdapter.notifyDataSetChanged();
                    // Restores the page shown before the refresh. For example, with page 2 open
                    // and five pages after an edit, the pager stays on page 2.
                    if (pagerAdapter.getCount() >= currentPosition) {
                        pager.setCurrentItem(currentPosition);
                    }
                }

                // The operator colour from the arguments is used for the indicator and for both
                // the selected and unselected tab text.
                tab.setSelectedTabIndicatorColor(color);
                tab.setTabTextColors(color, color);
                tab.setBackgroundColor(getResources().getColor(R.color.white));
                // With four or more pages the tabs scroll instead of sharing the width. Nothing
                // here sets the mode back to fixed if the count later drops.
                if (pagerAdapter.getCount() > 3) {
                    tab.setTabMode(TabLayout.MODE_SCROLLABLE);
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        // Both the pager listener and the tab listener write the same static, so swiping and
        // tapping both keep minuteTabState current.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MainActivity.minuteTabState = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MainActivity.minuteTabState = tab.getPosition();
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
        // Undoes the toolbar title and menu change made in onCreateView, and marks that no minute
        // tab is active with -1.
        super.onDestroy();
        ((MainActivity) getActivity()).changeToolbar("USSD Helper");
        ((MainActivity) getActivity()).showMenuItem();
        MainActivity.minuteTabState = -1;
    }
}
