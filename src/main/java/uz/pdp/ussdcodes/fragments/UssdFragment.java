/*
 * Lists one operator's USSD codes from operators/<operatorKey>/ussd-codes in a vertical
 * RecyclerView. findById wires the list and its layout manager. A live Firebase listener then maps
 * each child to UssdData and installs a new UssdAdapter tinted with operatorColor. Unlike
 * TarifFragment, the operator given to the adapter comes from the operatorPosition argument, not
 * from MainActivity.positionCompany. onDestroyView detaches the listener, and onDestroy restores
 * the default toolbar title.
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
import uz.pdp.ussdcodes.adapters.UssdAdapter;
import uz.pdp.ussdcodes.models.UssdData;

public class UssdFragment extends Fragment {

    private RecyclerView list;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference;
    private ValueEventListener valueEventListener;

    /**
     * Must run before the listener is added, because onDataChange sets the adapter on list.
     */
    private void findById(View view) {
        list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ussd, container, false);
        ((MainActivity) getActivity()).changeToolbar(getResources().getString(R.string.ussd_kodlar));
        findById(view);


        String key = getArguments().getString("operatorKey");
        Integer color = getArguments().getInt("operatorColor");
        // getInt yields 0 when operatorPosition is missing, so position 0 is then passed to
        // getCurrentOperator.
        Integer operatorPosition = getArguments().getInt("operatorPosition");

        // For operatorKey "abc" this watches operators/abc/ussd-codes.
        databaseReference = database.getReference("operators/" + key + "/ussd-codes");

        // keepSynced keeps this node cached locally, so the codes can be shown offline.
        databaseReference.keepSynced(true);
        valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Rebuilt from scratch on each change, so the adapter always mirrors the current
                // node; an empty node gives an empty list.
                ArrayList<UssdData> ussdCodes = new ArrayList<>();
                for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                    ussdCodes.add(snapshot1.getValue(UssdData.class));
                }
                list.setAdapter(new UssdAdapter(ussdCodes, color, UssdApplication.getInstance().getCurrentOperator(operatorPosition)));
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
        // Removes the listener so no update reaches the list after its view is destroyed.
        databaseReference.removeEventListener(valueEventListener);
    }

    @Override
    public void onDestroy() {
        // The toolbar reset that follows needs the fragment still attached to a MainActivity.
        super.onDestroy();
        ((MainActivity) getActivity()).changeToolbar("USSD Helper");
    }
}
