/*
 * Shows one operator's contact entries in a vertical list, read live from the Firebase Realtime
 * Database. onCreateView takes the operator key and color from the fragment arguments, subscribes
 * to the "operators/<key>/contacts" node and builds a new list adapter on every change.
 * onDestroyView removes that subscription.
 */
package uz.pdp.ussdcodes.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import uz.pdp.ussdcodes.adapters.ContactAdapter;
import uz.pdp.ussdcodes.models.ContactData;

public class ContactFragment extends Fragment {
    private RecyclerView list;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference;
    private ValueEventListener valueEventListener;

    public ContactFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        // The caller must supply both arguments; getInt yields 0 when "operatorColor" is absent.
        String operatorKey = getArguments().getString("operatorKey");
        Integer operatorColor = getArguments().getInt("operatorColor");

        databaseReference = database.getReference("operators/" + operatorKey + "/contacts");
        // keepSynced keeps a local copy of this node current, so the list can fill from cache.
        databaseReference.keepSynced(true);
        // addValueEventListener returns the listener it was given; it is kept so onDestroyView can
        // detach that same instance.
        valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<ContactData> contacts = new ArrayList<>();
                // Children arrive in the database's key order, and each is mapped onto
                // ContactData. An empty node gives an empty list, and the new adapter replaces the
                // previous one, so the whole list is redrawn.
                for (DataSnapshot child : snapshot.getChildren()) {
                    contacts.add(child.getValue(ContactData.class));
                }

                list.setAdapter(new ContactAdapter(contacts, operatorColor, getContext()));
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
        // After this call no further updates reach the list for this view.
        databaseReference.removeEventListener(valueEventListener);
    }
}
