/*
 * Supplies one NetworkListFragment per tab, built from a list of row adapters and a list of tab
 * titles that the constructor reorders together by each title's order. The two lists are matched
 * by index, so the title at position i labels the fragment made from adapter i. The page count
 * comes from the adapter list. Tab titles are resolved for the saved language each time they are
 * requested.
 */
package uz.pdp.ussdcodes.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;

import uz.pdp.ussdcodes.fragments.NetworkListFragment;
import uz.pdp.ussdcodes.models.NetworkData;
import uz.pdp.ussdcodes.utils.SharePreference;

public class NetworkPagerFragmentAdapter extends FragmentStatePagerAdapter implements Serializable {

    private ArrayList<NetworkData> titles;
    private ArrayList<NetworkPagerAdapter> adapters;
    private Context context;

    // Sorts titles by their order, moving the matching adapters along with them
    private void sort(ArrayList<NetworkPagerAdapter> adapters, ArrayList<NetworkData> titles) {

        // Each outer pass walks the list once, carrying the larger of each neighbouring pair to
        // the right. For example, orders 3, 1, 2 become 1, 3, 2 and then 1, 2, 3 within a single
        // pass. An entry with a null order is never compared, so it stays in place and nothing
        // moves past it. The adapter list must hold at least as many items as the title list.
        for (int i = 0; i < titles.size(); ++i) {
            NetworkData title = titles.get(0);
            NetworkPagerAdapter adapter = adapters.get(0);
            for (int j = 0; j < titles.size(); ++j) {
                if (titles.get(j).getOrder() != null && title.getOrder() != null) {
                    if (Integer.parseInt(titles.get(j).getOrder()) < Integer.parseInt(title.getOrder())) {
                        NetworkData title1 = titles.get(j);
                        NetworkPagerAdapter adapter1 = adapters.get(j);
                        adapters.set(j, adapter);
                        adapters.set(j - 1, adapter1);
                        titles.set(j, title);
                        titles.set(j - 1, title1);
                    }
                }
                title = titles.get(j);
                adapter = adapters.get(j);
            }
        }
    }

    public NetworkPagerFragmentAdapter(Context context, FragmentManager fm, ArrayList<NetworkPagerAdapter> adapters, ArrayList<NetworkData> titles) {
        super(fm);
        sort(adapters, titles);
        this.adapters = adapters;
        this.titles = titles;
        this.context = context;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        NetworkData dataTitle = titles.get(position);
        String title = dataTitle.getName();
        // "uz" picks the Kr name and "ru" the Ru name when present; otherwise the base name is the
        // tab title.
        if (SharePreference.getInstance(context).getLang().equals("uz") && dataTitle.getNameKr() != null){
            title = dataTitle.getNameKr();
        } else if (SharePreference.getInstance(context).getLang().equals("ru") && dataTitle.getNameRu() != null){
            title = dataTitle.getNameRu();
        }
        return title;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment from the adapter at this index; FragmentStatePagerAdapter decides
        // when to call this again.
        return NetworkListFragment.getInstance(adapters.get(position));
    }

    @Override
    public int getCount() {
        return adapters.size();
    }


}
