/*
 * Lists news for one operator. A value listener on "news" keeps only the entries whose company
 * equals the name at the operator index given in the arguments. It reverses them so the last
 * children come first, then sets a new NewsAdapter on every change. The listener is attached in
 * onCreateView and removed in onDestroyView.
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
import java.util.Collections;

import uz.pdp.ussdcodes.R;
import uz.pdp.ussdcodes.activites.MainActivity;
import uz.pdp.ussdcodes.adapters.NewsAdapter;
import uz.pdp.ussdcodes.models.NewsData;

public class NewsFragment extends Fragment {

    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private RecyclerView list;
    private int operator;
    private DatabaseReference databaseReference;
    private ValueEventListener valueEventListener;
    /**
     * Maps the "operator" argument index to a company name: 0 UMS, 1 UZMOBILE, 2 UCELL, 3 BEELINE,
     * 4 PERFECTUM.
     */
    private ArrayList<String> operatorList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);

        // Appended on every onCreateView, so a recreated view adds repeated names at the end.
        // Indexes 0..4 still resolve to the same names.
        operatorList.add("UMS");
        operatorList.add("UZMOBILE");
        operatorList.add("UCELL");
        operatorList.add("BEELINE");
        operatorList.add("PERFECTUM");

        ((MainActivity) getActivity()).changeToolbar(getResources().getString(R.string.yangiliklar));

        this.list = view.findViewById(R.id.list);
        // Must be in 0..4; any other value makes operatorList.get throw IndexOutOfBoundsException
        // once data arrives.
        operator = getArguments().getInt("operator");

        list.setLayoutManager(new LinearLayoutManager(getContext()));

        this.databaseReference = this.database.getReference("news");
        this.databaseReference.keepSynced(true);
        valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                ArrayList<NewsData> newsData = new ArrayList<>();

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    NewsData data = snapshot.getValue(NewsData.class);
                    // The match is exact and case-sensitive. For example, a company stored as
                    // "Ucell" does not match "UCELL".
                    if (data.getCompany().equals(operatorList.get(operator))) {
                        newsData.add(snapshot.getValue(NewsData.class));
                    }

                }
                // Entries are collected in getChildren order, and reversing them puts the last
                // child at the top of the list.
                Collections.reverse(newsData);
                list.setAdapter(new NewsAdapter(newsData));

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching stops later news changes from setting adapters on the list of a destroyed
        // view.
        databaseReference.removeEventListener(valueEventListener);
    }

    @Override
    public void onDestroy() {
        // Puts back the main toolbar title replaced in onCreateView.
        super.onDestroy();
        ((MainActivity) getActivity()).changeToolbar("USSD Helper");
    }
}
