/*
 * Shows contacts as cards with coloured text, and tapping a card opens a dialog that can place a
 * call. The constructor sorts the caller's list in place by numeric order. Each new view holder
 * tints its text and reapplies the saved app language to the context's resources. Binding picks
 * the name variant for that language, and the click closure captures the resolved name and the
 * contact's number.
 */
package uz.pdp.ussdcodes.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import uz.pdp.ussdcodes.R;
import uz.pdp.ussdcodes.models.ContactData;
import uz.pdp.ussdcodes.utils.RunUssd;
import uz.pdp.ussdcodes.utils.SharePreference;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {
    private ArrayList<ContactData> data;

    private Integer color;
    private Context context;

    public ContactAdapter(ArrayList<ContactData> data, Integer color, Context context) {
        // Sorts the list that was passed in, not a copy, so the caller sees the new order. When
        // both orders are set they compare as parsed integers; otherwise Boolean.compare puts
        // non-null orders first, because false sorts before true. For example, orders "2", null,
        // "1" become "1", "2", null. An order that does not parse as an integer makes the
        // constructor throw NumberFormatException.
        Collections.sort(data, (o1, o2) -> {
            if (o1.getOrder() != null && o2.getOrder() != null){
                return Integer.parseInt(o1.getOrder()) - Integer.parseInt(o2.getOrder());
            }
            return Boolean.compare(o1.getOrder() == null, o2.getOrder() == null);
        });
        this.data = data;
        this.color = color;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contact, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Builds a Locale from the saved language code, makes it the JVM default and pushes it into
     * the context's resource configuration. Strings read from those resources afterwards, such as
     * the dialog button labels, then come out in that language.
     */
    private void setLocale() {
        Locale locale = new Locale(SharePreference.getInstance(context).getLang());
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ContactData contactData = data.get(position);
        String name = contactData.getName();

        // Language "uz" picks the Kr name and "ru" picks the Ru name, each only when that field is
        // non-null; any other code, or a missing variant, keeps the base name.
        if (SharePreference.getInstance(context).getLang().equals("uz") && contactData.getNameKr() != null){
            name = contactData.getNameKr();
        } else if (SharePreference.getInstance(context).getLang().equals("ru") && contactData.getNameRu() != null){
            name = contactData.getNameRu();
        }

        holder.tel.setText(contactData.getTel());
        holder.name.setText(name);

        // Copied into a final local so the click lambda can capture the resolved name.
        String finalName = name;
        holder.card.setOnClickListener(v -> {

            AlertDialog.Builder builder = new AlertDialog.Builder(holder.card.getContext());

            builder.setTitle(contactData.getTel());
            builder.setMessage(finalName);


            builder.setNegativeButton(context.getResources().getString(R.string.orqaga), null);
            // The call button is added only when the shown number is not "-", so placeholder
            // entries get just the back button.
            if (!holder.tel.getText().toString().equals("-"))
            builder.setPositiveButton(context.getResources().getString(R.string.call), (dialog, which) -> RunUssd.call(holder.name.getContext(), contactData.getTel()));

            builder.show();
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tel;
        private CardView card;
        private TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tel = itemView.findViewById(R.id.tel_value);
            card = itemView.findViewById(R.id.card);
            name = itemView.findViewById(R.id.name);
            name.setTextColor(color);
            tel.setTextColor(color);
            // Runs in every holder constructor, so the locale is reapplied each time the list
            // inflates a new row.
            setLocale();
        }
    }
}
