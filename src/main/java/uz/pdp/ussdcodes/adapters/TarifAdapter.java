/*
 * Lists tariff entries with an image and a localized name and description. Tapping one opens a
 * dialog that can share the entry, send its code through RunUssd.call, or open a second dialog
 * with the localized batafsil text. The constructor sorts the caller's list in place by order.
 * Each holder construction also re-applies the stored language to the default Locale and to
 * context's resources.
 */
package uz.pdp.ussdcodes.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import uz.pdp.ussdcodes.R;
import uz.pdp.ussdcodes.models.TarifData;
import uz.pdp.ussdcodes.utils.RunUssd;
import uz.pdp.ussdcodes.utils.SharePreference;

public class TarifAdapter extends RecyclerView.Adapter<TarifAdapter.ViewHolder> {

    private ArrayList<TarifData> data;
    private Integer color;
    /**
     * Drives the language lookups, setLocale and string resources; it must be set before any
     * holder is created, because each holder constructor calls setLocale.
     */
    private Context context;
    private String operatorName;

    public TarifAdapter(ArrayList<TarifData> data, Integer color, Context context, String operatorName) {
        // Ascending by parsed order, with null orders last; a non-numeric order throws
        // NumberFormatException.
        Collections.sort(data, (o1, o2) -> {
            if (o1.getOrder()!=null && o2.getOrder()!=null)
                return Integer.parseInt(o1.getOrder()) - Integer.parseInt(o2.getOrder());
            else return Boolean.compare(o1.getOrder() == null, o2.getOrder() == null);
        });
        this.data = data;
        this.color = color;
        this.context = context;
        this.operatorName = operatorName;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tarif, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Builds a Locale from the stored language code, makes it the JVM default, and writes it into
     * the resource configuration of context. Strings read later through those resources then use
     * that language.
     */
    private void setLocale() {
        Locale locale = new Locale(SharePreference.getInstance(context).getLang());
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TarifData tarifData = data.get(position);
        String name = tarifData.getName();
        String description = tarifData.getDescription();
        String batafsil = tarifData.getBatafsil();
        // Name, batafsil and description each take the Kr variant for "uz" or the Ru variant for
        // "ru", but only when that variant is non-null; otherwise the default text stays.
        if (SharePreference.getInstance(context).getLang().equals("uz") && tarifData.getNameKr()!=null)
            name = tarifData.getNameKr();
        else if (SharePreference.getInstance(context).getLang().equals("ru") && tarifData.getNameRu()!=null)
            name = tarifData.getNameRu();

        if (SharePreference.getInstance(context).getLang().equals("uz") && tarifData.getBatafsilKr()!=null)
            batafsil =  tarifData.getBatafsilKr();
        else if (SharePreference.getInstance(context).getLang().equals("ru") && tarifData.getBatafsilRu()!=null)
            batafsil = tarifData.getBatafsilRu();

        if (SharePreference.getInstance(context).getLang().equals("uz") && tarifData.getDescriptionKr()!=null)
            description = tarifData.getDescriptionKr();
        else if (SharePreference.getInstance(context).getLang().equals("ru") && tarifData.getDescriptionRu()!=null)
            description = tarifData.getDescriptionRu();
        // Final copies, so the click lambdas can capture the reassigned values.
        String finalBatafsil = batafsil;
        String finalDescription = description;
        // Picasso loads asynchronously, shows the placeholder until the image arrives, and fits it
        // inside 150 by 150 without cropping.
        Picasso.get().load(tarifData.getImg()).resize(150,150).centerInside().placeholder(R.drawable.placeholder).into(holder.img);
        holder.name.setText(name);
        holder.description.setText(finalDescription);
        String finalName = name;
        // Replaced on every bind, so a recycled holder opens its current entry; each click
        // inflates a fresh dialog view.
        holder.card.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(holder.card.getContext());
            View v1 = LayoutInflater.from(holder.card.getContext()).inflate(R.layout.network_dialog, null, false);
            TextView title = v1.findViewById(R.id.title);
            TextView dialogDescription = v1.findViewById(R.id.description);
            Button aktivlashtirish = v1.findViewById(R.id.aktivlashtirish);
            AppCompatImageButton share = v1.findViewById(R.id.share);
            share.setOnClickListener(view -> {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, tarifData.getUssd() + "\n");
                // Shared text is operator name, code, tariff name and the store link, with the
                // code as chooser title.
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        operatorName + " - " + tarifData.getUssd() + "\n" + finalName + "\n\nhttps://play.google.com/store/apps/details?id=uz.pdp.ussdcodes"
                );
                holder.itemView.getContext().startActivity(Intent.createChooser(sendIntent, tarifData.getUssd()));
            });
            title.setText(finalName);
            // Replaces the layout's button label with the tariff-change string.
            aktivlashtirish.setText(holder.card.getResources().getString(R.string.tarif_uzgartirish));
            // A code of "-" hides the button, and the click handler checks again so RunUssd.call
            // never gets it.
            if (tarifData.getUssd().equals("-")) {
                aktivlashtirish.setVisibility(View.GONE);
            }
            aktivlashtirish.setOnClickListener(view -> {
                if (!tarifData.getUssd().equals("-")) {
                    RunUssd.call(holder.name.getContext(), tarifData.getUssd());
                }
            });
            dialogDescription.setText(finalDescription);

            builder.setView(v1);
            // Closes this dialog and opens a second one showing the batafsil text. alertDialog1 is
            // created before its OK listener is set, so the lambda can dismiss it.
            builder.setPositiveButton(holder.card.getContext().getResources().getString(R.string.batafsil), (dialogInterface, i) -> {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(v1.getContext());
                View view = LayoutInflater.from(v1.getContext()).inflate(R.layout.ok_dialog, null, false);
                TextView description1 = view.findViewById(R.id.description);
                Button ok = view.findViewById(R.id.aktivlashtirish);
                description1.setText(finalBatafsil);
                alertDialog.setView(view);
                AlertDialog alertDialog1 = alertDialog.create();
                ok.setOnClickListener(view1 -> {
                    alertDialog1.dismiss();
                });
                alertDialog1.show();
            });
            builder.setNegativeButton(holder.card.getContext().getResources().getString(R.string.orqaga), (dialogInterface, i) -> {
                dialogInterface.dismiss();
            });

            builder.show();

        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Non-static so it can call setLocale and read color. Only the name is tinted, and color must
     * be non-null because setTextColor takes an int.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView name;
        public TextView description;
        public CardView card;

        public ViewHolder(View itemView) {
            super(itemView);
            setLocale();
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.tarif_name);
            name.setTextColor(color);
            description = itemView.findViewById(R.id.description);
            card = itemView.findViewById(R.id.card);
        }

    }
}
