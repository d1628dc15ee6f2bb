/*
 * Lists network packages sorted by order in coloured cards. A tap opens a dialog with price,
 * traffic, validity and description, plus buttons to share the USSD code or run it. Binding
 * resolves each text field for the saved language, falling back to the base field, and the dialog
 * closures capture those resolved values. As a Parcelable, the adapter writes and reads only its
 * colour through writeToParcel and the Parcel constructor, and these two must stay in step.
 */
package uz.pdp.ussdcodes.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import uz.pdp.ussdcodes.R;
import uz.pdp.ussdcodes.models.NetworkPagerData;
import uz.pdp.ussdcodes.utils.RunUssd;
import uz.pdp.ussdcodes.utils.SharePreference;

public class NetworkPagerAdapter extends RecyclerView.Adapter<NetworkPagerAdapter.ViewHolder> implements Parcelable {
    private ArrayList<NetworkPagerData> data;

    /**
     * Rebuilds adapters from a parcel through the protected Parcel constructor.
     */
    public static final Creator<NetworkPagerAdapter> CREATOR = new Creator<NetworkPagerAdapter>() {
        @Override
        public NetworkPagerAdapter createFromParcel(Parcel in) {
            return new NetworkPagerAdapter(in);
        }

        @Override
        public NetworkPagerAdapter[] newArray(int size) {
            return new NetworkPagerAdapter[size];
        }
    };

    private Integer color;
    private String operatorName;

    public NetworkPagerAdapter(ArrayList<NetworkPagerData> data, Integer color, String operatorName) {
        // Sorts the caller's list in place. When both orders are set they compare numerically;
        // otherwise non-null orders go first. For example, "3", null, "1" becomes "1", "3", null.
        // A non-numeric order throws NumberFormatException here.
        Collections.sort(data, (o1, o2) -> {
            if (o1.getOrder() != null && o2.getOrder() != null){
                return Integer.parseInt(o1.getOrder()) - Integer.parseInt(o2.getOrder());
            }
            return Boolean.compare(o1.getOrder() == null, o2.getOrder() == null);
        });
        this.data = data;
        this.color = color;
        this.operatorName = operatorName;
    }

    /**
     * Reads the presence byte written by writeToParcel: 0 means the colour was null, and any other
     * value means an int follows.
     */
    protected NetworkPagerAdapter(Parcel in) {
        if (in.readByte() == 0) {
            color = null;
        } else {
            color = in.readInt();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_network, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final NetworkPagerData networkData = data.get(position);
        String name = networkData.getNomi();
        String price = networkData.getNarxi();
        String whenFinish = networkData.getMuddati();
        String mb = networkData.getMb();
        // Name, price, validity, traffic and description all follow one rule: "uz" uses the Kr
        // field and "ru" uses the Ru field when that field is non-null; otherwise the base value
        // stays.
        if (SharePreference.getInstance(holder.name.getContext()).getLang().equals("uz") && networkData.getNomiKr() != null){
            name = networkData.getNomiKr();
        }else if (SharePreference.getInstance(holder.name.getContext()).getLang().equals("ru") && networkData.getNomiRu() != null){
            name = networkData.getNomiRu();
        }

        String finalName = name;
        if (SharePreference.getInstance(holder.name.getContext()).getLang().equals("uz") && networkData.getNarxiKr() != null){
            price = networkData.getNarxiKr();
        }else if (SharePreference.getInstance(holder.name.getContext()).getLang().equals("ru") && networkData.getNarxiRu() != null){
            price = networkData.getNarxiRu();
        }

        if (SharePreference.getInstance(holder.name.getContext()).getLang().equals("uz") && networkData.getMuddatiKr() != null){
            whenFinish = networkData.getMuddatiKr();
        } else if (SharePreference.getInstance(holder.name.getContext()).getLang().equals("ru") && networkData.getMuddatiRu() != null){
            whenFinish = networkData.getMuddatiRu();
        }

        if (SharePreference.getInstance(holder.mb_value.getContext()).getLang().equals("uz") && networkData.getMbKr() != null){
            mb = networkData.getMbKr();
        }else if (SharePreference.getInstance(holder.mb_value.getContext()).getLang().equals("ru") && networkData.getMbRu() != null){
            mb = networkData.getMbRu();
        }

        // Starts as an empty string rather than null, so the dialog text has no "null" line when
        // the base description is missing; a localized description still overrides it.
        String description = "";
        if (networkData.getDescription() != null) {
            description = networkData.getDescription();
        }

        if (SharePreference.getInstance(holder.mb_value.getContext()).getLang().equals("uz") && networkData.getDescriptionKr() != null){
            description = networkData.getDescriptionKr();
        }else if (SharePreference.getInstance(holder.mb_value.getContext()).getLang().equals("ru") && networkData.getDescriptionRu() != null){
            description = networkData.getDescriptionRu();
        }

        String finalPrice = price;
        String finalWhenFinish = whenFinish;
        String finalDescription = description;
        String finalMb = mb;
        holder.mb_value.setText(mb);
        // Texts longer than 8 characters shrink to 18 in the default scaled-pixel unit. Shorter
        // ones restore the pixel size captured when the holder was created, which a reused holder
        // needs after showing a long value. For example, "500 MB" (6 characters) keeps the layout
        // size, while "1024 MB/day" (11) drops to 18.
        if (mb.length() > 8)
            holder.mb_value.setTextSize(18);
        else
            holder.mb_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.mbTextSize);
        holder.muddat.setText(whenFinish);
        holder.name.setText(finalName);
        // The value view also shows the traffic string, the same text as mb_value.
        holder.value.setText(mb);
        holder.narx.setText(price);


        holder.card.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(holder.card.getContext());
            // The dialog layout is inflated fresh on each click with no parent, so every dialog
            // gets its own views.
            View view = LayoutInflater.from(holder.card.getContext()).inflate(R.layout.network_dialog, null, false);
            TextView title = view.findViewById(R.id.title);
            TextView description1 = view.findViewById(R.id.description);
            Button activate = view.findViewById(R.id.aktivlashtirish);

            AppCompatImageButton share = view.findViewById(R.id.share);
            share.setOnClickListener(view1 -> {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The subject carries the USSD code. The body joins the operator name, the code,
                // the localized package name and a fixed store link, and the chooser is titled
                // with the code.
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, networkData.getUssd() + "\n");
                sendIntent.putExtra(Intent.EXTRA_TEXT, operatorName + " - " + networkData.getUssd() + "\n" +
                        finalName + "\n\n" +
                        "https://play.google.com/store/apps/details?id=uz.pdp.ussdcodes");
                holder.itemView.getContext()
                        .startActivity(Intent.createChooser(sendIntent, networkData.getUssd()));
            });

            title.setText(finalName);

            // A USSD value of "-" marks a package without a code. The activate button is hidden
            // for it, and the listener checks again before calling RunUssd.
            if (networkData.getUssd().equals("-")){
                activate.setVisibility(View.GONE);
            }

            activate.setOnClickListener(v1 -> {
                if (!networkData.getUssd().equals("-")) RunUssd.call(holder.name.getContext(), networkData.getUssd());
            });

            // Each line pairs a localized label with the resolved value, and the description comes
            // last, possibly empty.
            description1.setText(
                    getString(holder.card.getContext(), R.string.to_plam_narxi) + " " + finalPrice + "\n" +
                            getString(holder.card.getContext(), R.string.berilgan_trafik_hajmi) + " " + finalMb + "\n" +
                            getString(holder.card.getContext(), R.string.amal_qilish_muddati) + " " + finalWhenFinish + "\n" +
                            finalDescription
            );
            builder.setView(view);
            builder.setPositiveButton(holder.card.getContext().getResources().getString(R.string.orqaga), null);
            builder.show();
        });
    }

    /**
     * Reads a string resource through the given context, so labels follow that context's current
     * configuration.
     */
    private String getString(Context context, int r) {
        return context.getResources().getString(r);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (color == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(color);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mb_value;
        public float mbTextSize;
        public TextView name;
        public TextView narx;
        public TextView value;
        public TextView muddat;
        public CardView card;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mb_value = itemView.findViewById(R.id.mb_value);
            // Captures the layout's text size in pixels before any bind changes it, so
            // onBindViewHolder can restore it with COMPLEX_UNIT_PX.
            mbTextSize = mb_value.getTextSize();
            // The colour is applied once per holder, and only to mb_value and name.
            mb_value.setTextColor(color);
            name = itemView.findViewById(R.id.name);
            name.setTextColor(color);
            narx = itemView.findViewById(R.id.narx);
            value = itemView.findViewById(R.id.value);
            muddat = itemView.findViewById(R.id.muddat);
            card = itemView.findViewById(R.id.card);
        }
    }
}
