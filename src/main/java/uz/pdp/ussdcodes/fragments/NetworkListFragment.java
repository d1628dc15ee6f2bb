/*
 * Shows one page of network packages. getInstance stores a Parcelable NetworkPagerAdapter in the
 * arguments, and onCreateView takes it back out and attaches it to a vertical RecyclerView.
 */
package uz.pdp.ussdcodes.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import uz.pdp.ussdcodes.R;
import uz.pdp.ussdcodes.adapters.NetworkPagerAdapter;

public class NetworkListFragment extends Fragment {
    private RecyclerView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_network_fragment, container, false);
        // Depends on the arguments set by getInstance; a fragment made with the plain constructor
        // has no arguments to read here.
        NetworkPagerAdapter adapter = getArguments().getParcelable("adapter");

        this.list = view.findViewById(R.id.list);
        this.list.setAdapter(adapter);
        this.list.setLayoutManager(new LinearLayoutManager(getContext()));

        return view;
    }

    /**
     * Passing the adapter through a Bundle requires NetworkPagerAdapter to be Parcelable. The
     * fragment reads it back from those arguments each time its view is created.
     */
    public static NetworkListFragment getInstance(NetworkPagerAdapter adapter) {
        NetworkListFragment newListFragment = new NetworkListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("adapter", adapter);
        newListFragment.setArguments(bundle);
        return newListFragment;
    }
}
