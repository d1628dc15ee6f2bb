/*
 * Drives the home screen: a horizontal strip of five operator logos above six category cards.
 * Tapping a logo stores its id in position and in MainActivity.positionCompany, tells the activity
 * to change its UI, and repaints the cards, icons and header with that operator's drawables and
 * color. Tapping a card opens a detail fragment stacked on R.id.container and hands it the key and
 * color at index position in operatorKeys and operatorColors. A live listener on the "operators"
 * node refills balansList and networkList. setLocale applies the saved language before labels are
 * read in onCreateView and onResume.
 */
package uz.pdp.ussdcodes.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;
import java.util.Locale;

import uz.pdp.ussdcodes.R;
import uz.pdp.ussdcodes.activites.MainActivity;
import uz.pdp.ussdcodes.adapters.MainFragmentAdapter;
import uz.pdp.ussdcodes.models.MainCompany;
import uz.pdp.ussdcodes.models.OperatorData;
import uz.pdp.ussdcodes.utils.SharePreference;

public class MainFragment extends Fragment {
    private RecyclerView recycler_view;
    private LinearLayoutManager linearLayoutManager;
    private ArrayList<MainCompany> mainCompanies;
    private MainFragmentAdapter adapter;
    /**
     * card_1 to card_6 take the clicks; line1 to line6 are their inner card_N_in views, which are
     * only restyled.
     */
    View daqiqa, ussd, sms, tarif, service, network, topLayout, rows, line1, line2, line3, line4, line5, line6;
    /**
     * Reassigned on every card click, so each new fragment gets its own Bundle.
     */
    Bundle bundle;
    private FragmentTransaction transaction;
    private WormDotsIndicator wormDotsIndicator;
    TextView text1, text2, text3, text4, text5, text6;
    ImageView icon1, icon2, icon3, icon4, icon5, icon6;
    /**
     * Index of the selected operator, from 0 to 4. It is the company id from loadCompaniesData and
     * also the index into operatorKeys and operatorColors, so those three orders must stay
     * aligned. It starts at 0, so the cards open the first operator until a logo is tapped.
     */
    private int position = 0;
    private ArrayList<String> operatorKeys = new ArrayList<>();
    private ArrayList<Integer> operatorColors = new ArrayList<>();
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference;
    /**
     * Kept so onDestroyView can detach the exact listener registered on the operators node.
     */
    private ValueEventListener valueEventListener;
    /**
     * Filled by the operators listener, one entry per child in the same order.
     */
    private ArrayList<String> balansList = new ArrayList<>();
    private ArrayList<String> networkList = new ArrayList<>();

    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Applied before any getString call in this fragment, so the labels come out in the saved
        // language.
        setLocale();
        text1 = view.findViewById(R.id.text1);
        text2 = view.findViewById(R.id.text2);
        text3 = view.findViewById(R.id.text3);
        text4 = view.findViewById(R.id.text4);
        text5 = view.findViewById(R.id.text5);
        text6 = view.findViewById(R.id.text6);

        icon1 = view.findViewById(R.id.icon1);
        icon2 = view.findViewById(R.id.icon2);
        icon3 = view.findViewById(R.id.icon3);
        icon4 = view.findViewById(R.id.icon4);
        icon5 = view.findViewById(R.id.icon5);
        icon6 = view.findViewById(R.id.icon6);

        rows = view.findViewById(R.id.rows);

        line1 = view.findViewById(R.id.card_1_in);
        line2 = view.findViewById(R.id.card_2_in);
        line3 = view.findViewById(R.id.card_3_in);
        line4 = view.findViewById(R.id.card_4_in);
        line5 = view.findViewById(R.id.card_5_in);
        line6 = view.findViewById(R.id.card_6_in);

        topLayout = view.findViewById(R.id.top_layout);

        // Must run before the adapter is built, because the adapter receives mainCompanies.
        loadCompaniesData();
        // Keys and colors are added as pairs, and pair i belongs to company id i. For example, id
        // 2 maps to the third key and the third color.
        operatorKeys.add("-LD1_AaERV74AKKEIEsF");
        // getColor resolves to a packed ARGB int here, so the fragments receive a color value
        // rather than a resource id.
        operatorColors.add(getResources().getColor(R.color.ums));
        operatorKeys.add("-LD1_K-u9Bh0PCVFpOeZ");
        operatorColors.add(getResources().getColor(R.color.uzmobile));
        operatorKeys.add("-LD1_Q8RMsZJnkV2PwC-");
        operatorColors.add(getResources().getColor(R.color.ucell));
        operatorKeys.add("-LD1_XsYwmNJE5jtC3VM");
        operatorColors.add(getResources().getColor(R.color.beeline));
        operatorKeys.add("asdsaSAdasd");
        operatorColors.add(getResources().getColor(R.color.perfectum));

        network = view.findViewById(R.id.card_1);
        ussd = view.findViewById(R.id.card_2);
        tarif = view.findViewById(R.id.card_3);
        service = view.findViewById(R.id.card_4);
        daqiqa = view.findViewById(R.id.card_5);
        sms = view.findViewById(R.id.card_6);

        recycler_view = view.findViewById(R.id.recycler_view);
        // Horizontal and not reversed, so the logos scroll sideways in id order 0 to 4.
        linearLayoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recycler_view.setLayoutManager(linearLayoutManager);

        // Create Adapter..
        adapter = new MainFragmentAdapter(mainCompanies, company -> {
            ((MainActivity) getActivity()).changeUI(company.getId());
            // The cast on the line above assumes the host activity is MainActivity. From here on,
            // position drives every later card click.
            position = company.getId();
            // A static field shared with MainActivity, so the selection is visible outside this
            // fragment.
            MainActivity.positionCompany=position;
            // Each branch swaps the six inner card backgrounds, the six icons, the rows background
            // and the header color to one id's resources. An id outside 0 to 4 updates only
            // position and the static field.
            if (company.getId() == 3) {
                line1.setBackgroundResource(R.drawable.item_company_background_beeline);
                line2.setBackgroundResource(R.drawable.item_company_background_beeline);
                line3.setBackgroundResource(R.drawable.item_company_background_beeline);
                line4.setBackgroundResource(R.drawable.item_company_background_beeline);
                line5.setBackgroundResource(R.drawable.item_company_background_beeline);
                line6.setBackgroundResource(R.drawable.item_company_background_beeline);
                icon1.setImageResource(R.drawable.ic_world_beeline);
                icon2.setImageResource(R.drawable.ic_ussd_code_beeline);
                icon3.setImageResource(R.drawable.ic_tarif_rejalar_icon_beeline);
                icon4.setImageResource(R.drawable.ic_xizmatlar_icon_beeline);
                icon5.setImageResource(R.drawable.ic_daqiqa_icon_beeline);
                icon6.setImageResource(R.drawable.ic_sms_icon_beeline);
                rows.setBackgroundResource(R.drawable.main_layout_background_beeline);
                topLayout.setBackgroundColor(getResources().getColor(R.color.beeline));
                text5.setText(getString(R.string.daqiqa));
            } else if (company.getId() == 2) {
                line1.setBackgroundResource(R.drawable.item_company_background_ucell);
                line2.setBackgroundResource(R.drawable.item_company_background_ucell);
                line3.setBackgroundResource(R.drawable.item_company_background_ucell);
                line4.setBackgroundResource(R.drawable.item_company_background_ucell);
                line5.setBackgroundResource(R.drawable.item_company_background_ucell);
                line6.setBackgroundResource(R.drawable.item_company_background_ucell);
                icon1.setImageResource(R.drawable.ic_world_ucell);
                icon2.setImageResource(R.drawable.ic_ussd_code_ucell);
                icon3.setImageResource(R.drawable.ic_tarif_rejalar_icon_ucell);
                icon4.setImageResource(R.drawable.ic_xizmatlar_icon_ucell);
                icon5.setImageResource(R.drawable.ic_daqiqa_icon_ucell);
                icon6.setImageResource(R.drawable.ic_sms_icon_ucell);
                rows.setBackgroundResource(R.drawable.main_layout_background_ucell);
                topLayout.setBackgroundColor(getResources().getColor(R.color.ucell));
                text5.setText(getString(R.string.daqiqa));
            } else if (company.getId() == 4) {
                // Only id 4 relabels the fifth card with the additional-information string. Every
                // other branch restores the minutes string, which matches the rule in onResume.
                text5.setText(getString(R.string.qushimcha_malumotlar));
                line1.setBackgroundResource(R.drawable.item_company_background_perfectum);
                line2.setBackgroundResource(R.drawable.item_company_background_perfectum);
                line3.setBackgroundResource(R.drawable.item_company_background_perfectum);
                line4.setBackgroundResource(R.drawable.item_company_background_perfectum);
                line5.setBackgroundResource(R.drawable.item_company_background_perfectum);
                line6.setBackgroundResource(R.drawable.item_company_background_perfectum);
                icon1.setImageResource(R.drawable.ic_world_perfectum);
                icon2.setImageResource(R.drawable.ic_ussd_code_perfectum);
                icon3.setImageResource(R.drawable.ic_tarif_rejalar_icon_perfectum);
                icon4.setImageResource(R.drawable.ic_xizmatlar_icon_perfectum);
                icon5.setImageResource(R.drawable.ic_daqiqa_icon_perfectum);
                icon6.setImageResource(R.drawable.ic_sms_icon_perfectum);
                topLayout.setBackgroundColor(getResources().getColor(R.color.perfectum));
                rows.setBackgroundResource(R.drawable.main_layout_background_perfectum);
            } else if (company.getId() == 0) {
                line1.setBackgroundResource(R.drawable.item_company_background);
                line2.setBackgroundResource(R.drawable.item_company_background);
                line3.setBackgroundResource(R.drawable.item_company_background);
                line4.setBackgroundResource(R.drawable.item_company_background);
                line5.setBackgroundResource(R.drawable.item_company_background);
                line6.setBackgroundResource(R.drawable.item_company_background);
                icon1.setImageResource(R.drawable.ic_world);
                icon2.setImageResource(R.drawable.ic_ussd_code);
                icon3.setImageResource(R.drawable.ic_tarif_rejalar_icon);
                icon4.setImageResource(R.drawable.ic_xizmatlar_icon);
                icon5.setImageResource(R.drawable.ic_daqiqa_icon);
                icon6.setImageResource(R.drawable.ic_sms_icon);
                topLayout.setBackgroundColor(getResources().getColor(R.color.ums));
                rows.setBackgroundResource(R.drawable.main_layout_background);
                text5.setText(getString(R.string.daqiqa));
            } else if (company.getId() == 1) {
                line1.setBackgroundResource(R.drawable.item_company_background_uzmobile);
                line2.setBackgroundResource(R.drawable.item_company_background_uzmobile);
                line3.setBackgroundResource(R.drawable.item_company_background_uzmobile);
                line4.setBackgroundResource(R.drawable.item_company_background_uzmobile);
                line5.setBackgroundResource(R.drawable.item_company_background_uzmobile);
                line6.setBackgroundResource(R.drawable.item_company_background_uzmobile);
                topLayout.setBackgroundColor(getResources().getColor(R.color.uzmobile));
                icon1.setImageResource(R.drawable.ic_world_uzmobile);
                icon2.setImageResource(R.drawable.ic_ussd_code_zumobile);
                icon3.setImageResource(R.drawable.ic_tarif_rejalar_icon_uzmobile);
                icon4.setImageResource(R.drawable.ic_xizmatlar_icon_uzmobile);
                icon5.setImageResource(R.drawable.ic_daqiqa_icon_uzmobile);
                icon6.setImageResource(R.drawable.ic_sms_icon_uzmobile);
                rows.setBackgroundResource(R.drawable.main_layout_background_uzmobile);
                text5.setText(getString(R.string.daqiqa));
            }
        });

        // Adding Adapter to recyclerview..
        recycler_view.setAdapter(adapter);
        // Listens to the whole "operators" node; keepSynced keeps a local copy of it current.
        databaseReference = database.getReference("operators");
        databaseReference.keepSynced(true);
        valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<OperatorData> operators = new ArrayList<>();
                // The lists are cleared first, so each callback rebuilds them from scratch. For
                // example, a snapshot with three children leaves both lists with three entries,
                // where entry i of each comes from child i.
                balansList.clear();
                networkList.clear();
                for (DataSnapshot child : snapshot.getChildren()) {
                    operators.add(child.getValue(OperatorData.class));
                    balansList.add(child.getValue(OperatorData.class).getBalans());
                    networkList.add(child.getValue(OperatorData.class).getNetworkUssd());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        // All six card listeners follow one pattern: build the target fragment, put the selected
        // operator's key and color in a fresh Bundle, and add the fragment over R.id.container.
        network.setOnClickListener(v -> {
            Fragment fragment = new NetworkFragment();
            bundle = new Bundle();
            // position is read at click time, not when the listener is created, so the latest logo
            // tap decides which operator opens.
            bundle.putString("operatorKey", operatorKeys.get(position));
            bundle.putInt("operatorColor", operatorColors.get(position));
            // The network and service screens receive the index under "position", the USSD screen
            // gets it under "operatorPosition", and the tariff, SMS and minute screens get no
            // index.
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            // The fragment is added rather than replaced, so this fragment stays underneath; with
            // addToBackStack, Back pops the detail screen and shows this one again.
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.addToBackStack(fragment.toString());
            // commit schedules the transaction, and the new fragment appears once the main thread
            // runs it.
            transaction.commit();
        });
        ussd.setOnClickListener(v -> {
            Fragment fragment = new UssdFragment();
            bundle = new Bundle();
            bundle.putString("operatorKey", operatorKeys.get(position));
            bundle.putInt("operatorColor", operatorColors.get(position));
            bundle.putInt("operatorPosition", position);
            fragment.setArguments(bundle);
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.addToBackStack(fragment.toString());
            transaction.commit();
        });
        service.setOnClickListener(v -> {
            Fragment fragment = new ServiceFragment();
            bundle = new Bundle();
            bundle.putString("operatorKey", operatorKeys.get(position));
            bundle.putInt("operatorColor", operatorColors.get(position));
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.addToBackStack(fragment.toString());
            transaction.commit();
        });
        tarif.setOnClickListener(v -> {
            Fragment fragment = new TarifFragment();
            bundle = new Bundle();
            bundle.putString("operatorKey", operatorKeys.get(position));
            bundle.putInt("operatorColor", operatorColors.get(position));
            fragment.setArguments(bundle);
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.addToBackStack(fragment.toString());
            transaction.commit();
        });
        sms.setOnClickListener(v -> {
            Fragment fragment = new SmsListFragment();
            bundle = new Bundle();
            bundle.putString("operatorKey", operatorKeys.get(position));
            bundle.putInt("operatorColor", operatorColors.get(position));
            fragment.setArguments(bundle);
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.addToBackStack(fragment.toString());
            transaction.commit();
        });
        daqiqa.setOnClickListener(v -> {
            Fragment fragment = new MinuteFragment();
            bundle = new Bundle();
            bundle.putString("operatorKey", operatorKeys.get(position));
            bundle.putInt("operatorColor", operatorColors.get(position));
            fragment.setArguments(bundle);
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.addToBackStack(fragment.toString());
            transaction.commit();
        });
        return view;
    }

    /**
     * Ids 0 to 4 here must match the branches in the adapter callback and the order of
     * operatorKeys. Each entry pairs a logo drawable with a stroke drawable.
     */
    private void loadCompaniesData() {
        mainCompanies = new ArrayList<>();
        mainCompanies.add(new MainCompany(0, R.drawable.ums, getResources().getDrawable(R.drawable.stroke_line_4)));
        mainCompanies.add(new MainCompany(1, R.drawable.uz_mobile, getResources().getDrawable(R.drawable.stroke_line_5)));
        mainCompanies.add(new MainCompany(2, R.drawable.ucell, getResources().getDrawable(R.drawable.stroke_line_2)));
        mainCompanies.add(new MainCompany(3, R.drawable.beeline, getResources().getDrawable(R.drawable.stroke_line)));
        mainCompanies.add(new MainCompany(4, R.drawable.perfectum, getResources().getDrawable(R.drawable.stroke_line_3)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The locale is reapplied and all six labels re-read on every resume, so a language
        // changed elsewhere shows once the user returns here.
        setLocale();
        text1.setText(R.string.internet_paketlar);
        text2.setText(R.string.ussd_kodlar);
        text3.setText(R.string.tarif_rejalari);
        text4.setText(R.string.xizmatlar);
        // Keeps the fifth-card label rule in step with the logo callback: only position 4 shows
        // the additional-information text.
        if (position==4){
            text5.setText(R.string.qushimcha_malumotlar);
        }else {
            text5.setText(R.string.daqiqa);
        }
        text6.setText(R.string.sms);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the listener registered in onCreateView, so database callbacks stop once the
        // view is gone.
        databaseReference.removeEventListener(valueEventListener);
    }

    private void setLocale() {
        // The stored language code becomes the JVM default locale and the resources' locale.
        // updateConfiguration makes later getString calls resolve to that language's strings.
        Locale locale = new Locale(SharePreference.getInstance(getContext()).getLang());
        Locale.setDefault(locale);
        Configuration configuration = getResources().getConfiguration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }


}
