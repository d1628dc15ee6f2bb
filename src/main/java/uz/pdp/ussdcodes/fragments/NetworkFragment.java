/*
 * Shows one operator's internet packages as tabbed pages fed by the Realtime Database, with a
 * button that dials the network USSD code. A listener on "operators" collects each operator's
 * getNetworkUssd value for the button. A second listener on operators/<key>/network rebuilds the
 * nested adapters and the pager on every change. MainActivity.netWorkTabState tracks the visible
 * page: 0 after onCreate, the current index while shown, and -1 after onDestroy. onDestroyView
 * detaches both listeners, which pairs with the attachment in every onCreateView.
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
import uz.pdp.ussdcodes.adapters.NetworkPagerAdapter;
import uz.pdp.ussdcodes.adapters.NetworkPagerFragmentAdapter;
import uz.pdp.ussdcodes.models.NetworkData;
import uz.pdp.ussdcodes.models.NetworkPagerData;
import uz.pdp.ussdcodes.models.OperatorData;
import uz.pdp.ussdcodes.utils.RunUssd;

public class NetworkFragment extends Fragment {

    private NetworkPagerFragmentAdapter pagerAdapter;
    ViewPager pager;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private TabLayout tab;
    /**
     * Points at "operators" first and is then reassigned to the operator's "network" node.
     * onDestroyView detaches the network listener through this field and the operators listener
     * through a new "operators" reference.
     */
    private DatabaseReference databaseReference;
    private ValueEventListener valueEventListener;
    private ValueEventListener operatorsListener;
    private ArrayList<NetworkPagerAdapter> adapters = new ArrayList<>();
    private ArrayList<Integer> tabColors = new ArrayList<>();
    Button control_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts network tab tracking at the first page; onDestroy later sets it to -1.
        MainActivity.netWorkTabState = 0;
        tabColors.add(R.color.beeline);
        tabColors.add(R.color.ucell);
        tabColors.add(R.color.perfectum);
        tabColors.add(R.color.ums);
        tabColors.add(R.color.uzmobile);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_sms, container, false);
        ((MainActivity) getActivity()).changeToolbar(getResources().getString(R.string.internet_paketlar));
        control_btn = view.findViewById(R.id.control_btn);

        // control_btn drawable
        if (MainActivity.positionCompany == 0) {
            // Button style comes from the index: 0 and 2 give white text, 1 and 3 give
            // myTextColor. Only index 4 hides the button.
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


        tab = view.findViewById(R.id.tab);
        pager = view.findViewById(R.id.pager);

        tab.setupWithViewPager(pager);
        // Local list shared between the operators listener, which fills it, and the click handler,
        // which reads it.
        ArrayList<String> networkList = new ArrayList<>();
        this.databaseReference = this.database.getReference("operators");
        this.databaseReference.keepSynced(true);
        // Refilled on every change with one network code per operator child, in getChildren order.
        // That order is what positionCompany indexes into.
        operatorsListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<OperatorData> companies = new ArrayList<>();
                networkList.clear();

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {

                    companies.add(snapshot.getValue(OperatorData.class));
                    networkList.add(snapshot.getValue(OperatorData.class).getNetworkUssd());
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        control_btn.setOnClickListener(view1 -> {
            // Before any operators snapshot has arrived the list is empty and the click is
            // ignored. With five operators loaded, positionCompany 4 would pick the fifth code,
            // but that button is hidden.
            if (networkList.size() > MainActivity.positionCompany) {
                RunUssd.call(getContext(), networkList.get(MainActivity.positionCompany));
            }
        });


        // Needs "operatorKey" and "operatorColor" in the arguments. A missing colour becomes 0 by
        // the Bundle default.
        final String operatorKey = getArguments().getString("operatorKey");
        final Integer color = getArguments().getInt("operatorColor");
        ((MainActivity) getActivity()).changeMenuItem();


        // After this reassignment the field refers to the network node that onDestroyView detaches
        // from.
        databaseReference = database.getReference("operators/" + operatorKey + "/network");
        databaseReference.keepSynced(true);
        valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                ArrayList<NetworkData> networkDatas = new ArrayList<>();
                // Adapters are cleared and the current page is saved before the rebuild, so the
                // pager can return to it afterwards.
                adapters.clear();
                int currentPosition = pager.getCurrentItem();

                // Each child of the network node yields one NetworkData. Each grandchild with
                // non-empty children yields one NetworkPagerAdapter over them. For example, a
                // child whose single grandchild is empty adds a NetworkData but no adapter.
                for (DataSnapshot snapshot1 : dataSnapshot.getChildren()) {
                    networkDatas.add(snapshot1.getValue(NetworkData.class));
                    for (DataSnapshot snapshot2 : snapshot1.getChildren()) {
                        ArrayList<NetworkPagerData> datas = new ArrayList<>();
                        for (DataSnapshot snapshot3 : snapshot2.getChildren()) {
                            NetworkPagerData data = snapshot3.getValue(NetworkPagerData.class);
                            datas.add(data);
                        }
                        if (!datas.isEmpty()) {
                            adapters.add(new NetworkPagerAdapter(datas, color, UssdApplication.getInstance().getCurrentOperator(MainActivity.positionCompany)));
                        }
                    }
                }

                // A new fragment adapter is built on each change, using the child fragment manager
                // so the page fragments are owned by this fragment.
                pagerAdapter = new NetworkPagerFragmentAdapter(getContext(), getChildFragmentManager(), adapters, networkDatas);
                pager.setAdapter(pagerAdapter);
                pagerAdapter.notifyDataSetChanged();

                // Records the pager's item at this point, before the earlier position is put back
                // below. Later page changes update it through onPageSelected.
                MainActivity.netWorkTabState = pager.getCurrentItem();

                // Returns to the page shown before the refresh. For example, page 1 stays on page
                // 1 when the new adapter has at least one page.
                if (pagerAdapter.getCount() >= currentPosition) {
                    pager.setCurrentItem(currentPosition);
                }

                // Tab indicator and text take the operator colour passed in the arguments.
                tab.setSelectedTabIndicatorColor(color);
                tab.setTabTextColors(color, color);
                tab.setBackgroundColor(getResources().getColor(R.color.white));
                // More than three pages switches the tabs to scrolling. Nothing here switches them
                // back to fixed.
                if (pagerAdapter.getCount() > 3) {
                    tab.setTabMode(TabLayout.MODE_SCROLLABLE);
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        // Tab taps and pager swipes both write netWorkTabState, so it follows the visible page
        // whichever way the user moves.
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MainActivity.netWorkTabState = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MainActivity.netWorkTabState = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing both listeners keeps later data changes from reaching the pager and tabs of a
        // view that no longer exists.
        database.getReference("operators").removeEventListener(operatorsListener);
        databaseReference.removeEventListener(valueEventListener);
    }

    @Override
    public void onDestroy() {
        // Restores the main toolbar title and menu item changed in onCreateView, and sets network
        // tab tracking to -1.
        super.onDestroy();
        ((MainActivity) getActivity()).changeToolbar("USSD Helper");
        ((MainActivity) getActivity()).showMenuItem();
        MainActivity.netWorkTabState = -1;
    }
}
