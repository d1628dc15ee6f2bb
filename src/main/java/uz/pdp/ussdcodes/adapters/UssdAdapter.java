/*
 * Lists USSD entries with a localized name and the raw code. Tapping one opens a dialog titled
 * with the code, which can share the entry or send the code through RunUssd.call. The constructor
 * sorts the caller's list in place by order, putting entries without an order last.
 */
package uz.pdp.ussdcodes.adapters;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import uz.pdp.ussdcodes.models.UssdData;
import uz.pdp.ussdcodes.utils.RunUssd;
import uz.pdp.ussdcodes.utils.SharePreference;

public class UssdAdapter extends RecyclerView.Adapter<UssdAdapter.ViewHolder> {
    /**
     * The caller's list object, already sorted in place by the constructor.
     */
    private ArrayList<UssdData> data;
    private Integer color;
    private String operatorName;

    public UssdAdapter(ArrayList<UssdData> data, Integer color, String operatorName) {
        // Numbered entries go in ascending parsed order, and null orders go last; e.g. "2", null,
        // "1" becomes "1", "2", null. A non-numeric order throws NumberFormatException.
        Collections.sort(data, (o1, o2) -> {
            if (o1.getOrder()!=null && o2.getOrder()!=null)
                return Integer.parseInt(o1.getOrder()) - Integer.parseInt(o2.getOrder());
            else return Boolean.compare(o1.getOrder() == null, o2.getOrder() == null);
        });
        this.data = data;
        this.color = color;
        this.operatorName = operatorName;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ussd, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UssdData ussdData = data.get(position);

        String name = ussdData.getName();
        // "uz" picks the Kr name and "ru" the Ru name, each only when non-null; otherwise the
        // default name stays.
        if (SharePreference.getInstance(holder.card.getContext()).getLang().equals("uz") && ussdData.getNameKr()!=null)
            name = ussdData.getNameKr();
        else if (SharePreference.getInstance(holder.card.getContext()).getLang().equals("ru") && ussdData.getNameRu()!=null)
            name = ussdData.getNameRu();
        holder.ussd_name.setText(name);

        // The row always shows the raw code, whatever its length.
        holder.ussd_code.setText(ussdData.getUssd());
        // Final copy of the reassigned name, since lambdas only capture effectively final locals.
        String finalName = name;
        // Replaced on every bind, so a recycled holder opens the entry it now shows; each click
        // inflates a new dialog view.
        holder.card.setOnClickListener(view -> {

            AlertDialog.Builder builder = new AlertDialog.Builder(holder.card.getContext());
            View v = LayoutInflater.from(holder.card.getContext()).inflate(R.layout.network_dialog, null, false);
            TextView title = v.findViewById(R.id.title);
            TextView description = v.findViewById(R.id.description);
            Button aktivlashtirish = v.findViewById(R.id.aktivlashtirish);
            AppCompatImageButton share = v.findViewById(R.id.share);
            share.setOnClickListener(view1 -> {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, ussdData.getUssd() + "\n");
                // Shared text is operator name, code, entry name and the store link, with the code
                // as chooser title.
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        operatorName + " - " + ussdData.getUssd() + "\n" + finalName + "\n\nhttps://play.google.com/store/apps/details?id=uz.pdp.ussdcodes"
                );
                holder.itemView.getContext().startActivity(Intent.createChooser(sendIntent, ussdData.getUssd()));
            });
            // The dialog title is the code and its body, set below, is the name, the reverse of
            // the row's emphasis.
            title.setText(ussdData.getUssd());
            // A code of "-" hides the button, and the handler checks again so RunUssd.call never
            // receives it.
            if (ussdData.getUssd().equals("-")) {
                aktivlashtirish.setVisibility(View.GONE);
            }
            aktivlashtirish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ussdData.getUssd().equals("-")) {
                        RunUssd.call(holder.ussd_name.getContext(), ussdData.getUssd());
                    }
                }
            });
            description.setText(finalName);
            builder.setView(v);
            // With a null listener the button still closes the dialog, as AlertDialog buttons do
            // by default.
            builder.setPositiveButton(holder.card.getContext().getResources().getString(R.string.orqaga), null);

            builder.show();

        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView ussd_name;
        public TextView ussd_code;
        private CardView card;

        public ViewHolder(View itemView) {
            super(itemView);
            ussd_name = itemView.findViewById(R.id.ussd_name);
            ussd_code = itemView.findViewById(R.id.ussd_code);
            // The card is found under card2 in item_ussd. Only the name is tinted, and color is
            // unboxed here, so it must be non-null.
            card = itemView.findViewById(R.id.card2);
            ussd_name.setTextColor(color);
        }
    }
}
