/*
 * Supplies a ViewPager with one ServiceListFragment per ServicePagerAdapter, each page titled by
 * the ServiceData at the same index in the stored language. The constructor first reorders both
 * lists in lockstep so index i in adapters and titles still belong together, then keeps the
 * caller's list objects. Page count follows adapters while titles are read by the same position,
 * so titles needs at least as many entries.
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

import uz.pdp.ussdcodes.fragments.ServiceListFragment;
import uz.pdp.ussdcodes.models.ServiceData;
import uz.pdp.ussdcodes.utils.SharePreference;

public class ServicePagerFragmentAdapter extends FragmentStatePagerAdapter implements Serializable {

    private ArrayList<ServicePagerAdapter> adapters;
    private ArrayList<ServiceData> titles;
    private Context context;

    // Reorders adapters and titles together, by the titles' order values
    private void sort(ArrayList<ServicePagerAdapter> adapters, ArrayList<ServiceData> titles) {
        // With no adapters nothing moves; otherwise it makes titles.size() passes of a bubble
        // sort, each carrying the largest order reached so far toward the end.
        if (adapters.size() > 0) {
            for (int i = 0; i < titles.size(); i++) {
                // Each pass restarts at index 0, and at j = 0 the carried entry is compared with
                // itself, so j - 1 never becomes -1.
                ServiceData serviceData = titles.get(0);
                ServicePagerAdapter servicePagerAdapter = adapters.get(0);
                for (int j = 0; j < titles.size(); j++) {
                    if (titles.get(j).getOrder()!=null && serviceData.getOrder()!=null){
                        // A lower order at j swaps the pair at j - 1 and j in both lists; e.g.
                        // orders 3, 1, 2 become 1, 3, 2 and then 1, 2, 3 in one pass. Null orders
                        // skip the comparison, non-numeric ones throw, and indices at or past
                        // adapters.size() are never swapped.
                        if (Integer.parseInt(titles.get(j).getOrder()) < Integer.parseInt(serviceData.getOrder())) {
                            if (j < adapters.size()) {
                                ServiceData serviceData1 = titles.get(j);
                                ServicePagerAdapter servicePagerAdapter1 = adapters.get(j);
                                adapters.set(j, servicePagerAdapter);
                                adapters.set(j - 1, servicePagerAdapter1);
                                titles.set(j, serviceData);
                                titles.set(j - 1, serviceData1);
                            }
                        }
                    }

                    // Carries the entry now at j, which is the larger one after a swap, into the
                    // next comparison.
                    if (adapters.size() > j) {
                        serviceData = titles.get(j);
                        servicePagerAdapter = adapters.get(j);
                    }

                }
            }
        }
    }

    public ServicePagerFragmentAdapter(Context context, FragmentManager fm, ArrayList<ServicePagerAdapter> adapters, ArrayList<ServiceData> titles) {
        super(fm);

        sort(adapters, titles);

        this.adapters = adapters;
        this.titles = titles;
        this.context = context;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        ServiceData serviceData = titles.get(position);
        String name = serviceData.getName();
        if (SharePreference.getInstance(context).getLang().equals("uz") && serviceData.getNameKr() != null)
            name = serviceData.getNameKr();
        else if (SharePreference.getInstance(context).getLang().equals("ru") && serviceData.getNameRu() != null)
            name = serviceData.getNameRu();
        return name;
    }

    @Override
    public Fragment getItem(int position) {
        return ServiceListFragment.getInstance(adapters.get(position));
    }

    @Override
    public int getCount() {
        return adapters.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // its fragments are rebuilt from the current lists.
        return POSITION_NONE;
    }
}
