/*
 * Lists operator companies as cards and reports the tapped one to a listener supplied by the host.
 * Each card shows the company's image resource as its background and the company's colour
 * drawable. Its text comes from the application's current-operator lookup for the company id, not
 * from the model. The click listener is rebound on every bind, so a reused card always reports the
 * company it currently shows.
 */
package uz.pdp.ussdcodes.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import uz.pdp.ussdcodes.R;
import uz.pdp.ussdcodes.UssdApplication;
import uz.pdp.ussdcodes.models.MainCompany;

public class MainFragmentAdapter extends RecyclerView.Adapter<MainFragmentAdapter.VH> {

    private ArrayList<MainCompany> mainCompanies;
    private OnItemClickListener listener;

    public MainFragmentAdapter(ArrayList<MainCompany> mainCompanies, OnItemClickListener listener) {
        this.mainCompanies = mainCompanies;
        this.listener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.onBind(mainCompanies.get(position));
    }

    @Override
    public int getItemCount() {
        return mainCompanies.size();
    }

    /**
     * Callback through which the host learns which card was tapped; it receives the same
     * MainCompany object that was bound to that card.
     */
    public interface OnItemClickListener{
        void onItemClick(MainCompany mainCompany);
    }

    public class VH extends RecyclerView.ViewHolder {
        TextView companyImage;
        LinearLayout companyColor;
        CardView card;
        public VH(@NonNull View itemView) {
            super(itemView);
            companyImage = itemView.findViewById(R.id.company_image);
            companyColor = itemView.findViewById(R.id.company_color);
            card = itemView.findViewById(R.id.card);
        }

        public void onBind(MainCompany mainCompany) {
            companyImage.setBackgroundResource(mainCompany.getCompanyImage());
            // Text is looked up through UssdApplication by this company's id.
            companyImage.setText(UssdApplication.getInstance().getCurrentOperator(mainCompany.getId()));
            companyColor.setBackground(mainCompany.getCompanyColor());
            card.setOnClickListener(v -> listener.onItemClick(mainCompany));
        }
    }
}
