/*
 * Shows a single services page as a vertical list, using the ServicePagerAdapter that getInstance
 * stored in the arguments.
 */
package uz.pdp.ussdcodes.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import uz.pdp.ussdcodes.R;
import uz.pdp.ussdcodes.adapters.ServicePagerAdapter;

public class ServiceListFragment extends Fragment {
    private ServicePagerAdapter adapter;
    private RecyclerView list;
    private static Context context;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_network_fragment, container, false);

        // Reads back the adapter that getInstance stored under the "adapter" key.
        adapter = getArguments().getParcelable("adapter");

        list = view.findViewById(R.id.list);
        list.setAdapter(adapter);
        // The layout manager is set after the adapter; the list is laid out only once both are
        // present.
        adapter.notifyDataSetChanged();
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    /**
     * Use this factory instead of the constructor, because onCreateView reads the adapter only
     * from the arguments Bundle.
     */
    public static ServiceListFragment getInstance(ServicePagerAdapter adapter) {
        ServiceListFragment fragment = new ServiceListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("adapter", adapter);
        fragment.setArguments(bundle);
        return fragment;
    }
}
