/*
 * Lists one operator's tariff plans from operators/<operatorKey>/tarifs in a vertical
 * RecyclerView. onCreateView sets the toolbar title and registers a live Firebase listener. On
 * every change, the listener maps each child to TarifData and installs a new TarifAdapter. That
 * adapter gets the operatorColor argument and the operator chosen by MainActivity.positionCompany.
 * onDestroyView detaches the listener, and onDestroy restores the default toolbar title.
 */
package uz.pdp.ussdcodes.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import uz.pdp.ussdcodes.R;
import uz.pdp.ussdcodes.UssdApplication;
import uz.pdp.ussdcodes.activites.MainActivity;
import uz.pdp.ussdcodes.adapters.TarifAdapter;
import uz.pdp.ussdcodes.models.TarifData;

public class TarifFragment extends Fragment {
    private RecyclerView list;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference;
    private ValueEventListener valueEventListener;
    private ArrayList<TarifData> data;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tarif, container, false);

        list = view.findViewById(R.id.list);
        ((MainActivity) getActivity()).changeToolbar(getResources().getString(R.string.tarif_rejalari));

        // Set before any data arrives, so the list can draw as soon as an adapter is attached.
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        // getArguments() must be non-null; a missing operatorColor reads as 0.
        String key = getArguments().getString("operatorKey");
        Integer color = getArguments().getInt("operatorColor");

        databaseReference = database.getReference("operators/" + key + "/tarifs");

        // Keeps the tariffs cached locally and refreshed, so they can be shown offline.
        databaseReference.keepSynced(true);
        valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A new list and adapter on each change replace the old ones, so removed tariffs
                // vanish too; an empty node gives an empty list.
                ArrayList<TarifData> tarifs = new ArrayList<>();
                for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                    tarifs.add(snapshot1.getValue(TarifData.class));
                }
                // The operator comes from MainActivity.positionCompany at the time the data
                // arrives, not when the view was created.
                list.setAdapter(new TarifAdapter(tarifs, color, getContext(), UssdApplication.getInstance().getCurrentOperator(MainActivity.positionCompany)));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops updates once the view is gone, so onDataChange never touches a destroyed list.
        databaseReference.removeEventListener(valueEventListener);
    }

    @Override
    public void onDestroy() {
        // The toolbar title reset on the next line needs getActivity() to still be a MainActivity.
        super.onDestroy();
        ((MainActivity) getActivity()).changeToolbar("USSD Helper");
    }
}
