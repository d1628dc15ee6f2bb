/*
 * Shows a sorted list of service entries as cards, each with a localized name and description and
 * a short code label, and opens a detail dialog on tap. The constructor sorts the caller's list in
 * place and keeps it. Each holder tints its labels with color, and onBindViewHolder fills the row
 * and wires a dialog whose buttons share the entry as plain text or pass its code to RunUssd.call.
 * The parcel carries only color.
 */
package uz.pdp.ussdcodes.adapters;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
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
import uz.pdp.ussdcodes.activites.MainActivity;
import uz.pdp.ussdcodes.models.ServicePagerData;
import uz.pdp.ussdcodes.utils.RunUssd;
import uz.pdp.ussdcodes.utils.SharePreference;

public class ServicePagerAdapter extends RecyclerView.Adapter<ServicePagerAdapter.ViewHolder> implements Parcelable {

    /**
     * The caller's own list object, sorted in place by the constructor; bind and getItem index
     * into this sorted order.
     */
    private ArrayList<ServicePagerData> data;
    /**
     * Tint for the name and code labels; the ViewHolder unboxes it, so it must be non-null before
     * the first holder is created.
     */
    private Integer color;
    private String operatorName;


    public ServicePagerAdapter(ArrayList<ServicePagerData> data, Integer color, String operatorName) {
        // Numeric orders compare by parsed value, and a null order goes after every numbered one
        // because Boolean.compare puts false before true; e.g. orders "3", null, "1" become "1",
        // "3", null. A non-numeric order makes Integer.parseInt throw NumberFormatException, and
        // the stable sort keeps equal entries in input order.
        Collections.sort(data, (o1, o2) -> {
            if (o1.getOrder()!=null && o2.getOrder()!=null)
                return Integer.parseInt(o1.getOrder()) - Integer.parseInt(o2.getOrder());
            else return Boolean.compare(o1.getOrder() == null, o2.getOrder() == null);
        });
        if (this.data!=null)
            this.data.clear();
        this.data = data;
        this.color = color;
        this.operatorName = operatorName;
    }

    /**
     * Mirrors writeToParcel: a zero byte means color was null, otherwise the int follows, so both
     * methods must read and write in the same order.
     */
    protected ServicePagerAdapter(Parcel in) {
        if (in.readByte() == 0) {
            color = null;
        } else {
            color = in.readInt();
        }
    }

    public static final Creator<ServicePagerAdapter> CREATOR = new Creator<ServicePagerAdapter>() {
        @Override
        public ServicePagerAdapter createFromParcel(Parcel in) {
            return new ServicePagerAdapter(in);
        }

        @Override
        public ServicePagerAdapter[] newArray(int size) {
            return new ServicePagerAdapter[size];
        }
    };

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint({"ResourceType", "SetTextI18n"})
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ServicePagerData servicePagerData = data.get(position);
        String name = servicePagerData.getName();
        String description = servicePagerData.getDescription();

        // Language "uz" picks the Kr variant and "ru" the Ru variant, each only when that variant
        // is non-null; any other language or a missing variant keeps the default, and the
        // description below follows the same rule.
        if (SharePreference.getInstance(holder.card.getContext()).getLang().equals("uz") && servicePagerData.getNameKr()!=null)
            name = servicePagerData.getNameKr();
        else if (SharePreference.getInstance(holder.card.getContext()).getLang().equals("ru") && servicePagerData.getNameRu()!=null)
            name = servicePagerData.getNameRu();

        if (SharePreference.getInstance(holder.card.getContext()).getLang().equals("uz") && servicePagerData.getDescriptionKr()!=null)
            description = servicePagerData.getDescriptionKr();
        else if (SharePreference.getInstance(holder.card.getContext()).getLang().equals("ru") && servicePagerData.getDescriptionRu()!=null)
            description = servicePagerData.getDescriptionRu();
        String finalDescription = description;
        holder.description.setText(finalDescription);
        holder.name.setText(name);
        // A code of at most 10 characters is shown as is, while a longer one is replaced by the
        // entry name; e.g. "*100#" shows itself, but a 12-character code shows the name.
        holder.ussd_value.setText(servicePagerData.getUssd().length() > 10 ? name : servicePagerData.getUssd());
        // Measures the text actually shown, and sets a size in both branches because recycled
        // holders would otherwise keep the previous row's size.
        if (holder.ussd_value.length() > 10) {
            holder.ussd_value.setTextSize(12f);
        }else {
            holder.ussd_value.setTextSize(14f);
        }
        // Final copy of the reassigned name, since lambdas only capture effectively final locals.
        String finalName = name;
        // Replaced on every bind, so a recycled holder opens the entry it currently shows; each
        // click inflates a fresh dialog view.
        holder.card.setOnClickListener(view -> {

            AlertDialog.Builder builder = new AlertDialog.Builder(holder.card.getContext());
            View v = LayoutInflater.from(holder.card.getContext()).inflate(R.layout.network_dialog, null, false);
            TextView title = v.findViewById(R.id.title);
            TextView description1 = v.findViewById(R.id.description);
            Button aktivlashtirish = v.findViewById(R.id.aktivlashtirish);
            AppCompatImageButton share = v.findViewById(R.id.share);
            share.setOnClickListener(view11 -> {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, servicePagerData.getUssd() + "\n");
                // Shared text is operator name, code, entry name and the store link, and the
                // chooser is titled with the code.
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        operatorName + " - " + servicePagerData.getUssd() + "\n" + finalName + "\n\nhttps://play.google.com/store/apps/details?id=uz.pdp.ussdcodes"
                );
                holder.itemView.getContext().startActivity(Intent.createChooser(sendIntent, servicePagerData.getUssd()));
            });
            // Reads static MainActivity fields; when both hold, only the activation button's label
            // changes, not its action.
            if (MainActivity.positionCompany == 4 && MainActivity.minuteTabState > -1) {
                aktivlashtirish.setText(holder.card.getResources().getString(R.string.qungiroq_qilish));
            }
            title.setText(finalName);
            // A code of "-" hides the activation button, and the click handler checks again so
            // RunUssd.call never receives it.
            if (servicePagerData.getUssd().equals("-")) {
                aktivlashtirish.setVisibility(View.GONE);
            }
            aktivlashtirish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!servicePagerData.getUssd().equals("-")) {
                        RunUssd.call(holder.name.getContext(), servicePagerData.getUssd());
                    }
                }
            });

            description1.setText(finalDescription);
            builder.setView(v);
            // With a null listener the button still closes the dialog, as AlertDialog buttons do
            // by default.
            builder.setPositiveButton(holder.card.getContext().getResources().getString(R.string.orqaga), null);
            builder.show();
        });
    }

    public ServicePagerData getItem(int position) {
        return data.get(position);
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
        // A presence byte, 0 for null and 1 otherwise, precedes the int, so a null color survives
        // the round trip.
        if (color == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(color);
        }
    }

    /**
     * Non-static so it can read the adapter's color, which is set once per holder here rather than
     * on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView description;
        private TextView name;
        private TextView ussd_value;
        private CardView card;

        public ViewHolder(View itemView) {
            super(itemView);
            description = itemView.findViewById(R.id.description);
            name = itemView.findViewById(R.id.name);
            ussd_value = itemView.findViewById(R.id.ussd_value);
            card = itemView.findViewById(R.id.card);
            name.setTextColor(color);
            ussd_value.setTextColor(color);
        }
    }
}
