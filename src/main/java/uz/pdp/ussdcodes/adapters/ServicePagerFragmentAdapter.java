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
    private void sort(ArrayList<ServicePagerAdapter> adapters1, ArrayList<ServiceData> finalTitles) {
        if (adapters1.size() > 0) {
            for (int i = 0; i < finalTitles.size(); i++) {
                ServiceData serviceData = finalTitles.get(0);
                ServicePagerAdapter servicePagerAdapter = adapters1.get(0);
                for (int j = 0; j < finalTitles.size(); j++) {
                    if (finalTitles.get(j).getOrder()!=null && serviceData.getOrder()!=null){
                        if (Integer.parseInt(finalTitles.get(j).getOrder()) < Integer.parseInt(serviceData.getOrder())) {
                            if (j < adapters1.size()) {
                                ServiceData serviceData1 = finalTitles.get(j);
                                ServicePagerAdapter servicePagerAdapter1 = adapters1.get(j);
                                adapters1.set(j, servicePagerAdapter);
                                adapters1.set(j - 1, servicePagerAdapter1);
                                finalTitles.set(j, serviceData);
                                finalTitles.set(j - 1, serviceData1);
                            }
                        }
                    }

                    if (adapters1.size() > j) {
                        serviceData = finalTitles.get(j);
                        servicePagerAdapter = adapters1.get(j);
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
        return POSITION_NONE;
    }
}
