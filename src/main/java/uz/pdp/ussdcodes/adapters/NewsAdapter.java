/*
 * Shows news items as cards with a localized title and description, a time stamp and a logo chosen
 * from the item's company code. Tapping a card opens a dialog whose positive button opens the
 * item's URL through an ACTION_VIEW intent. Values resolved during binding are copied into final
 * locals, so the click closure uses this row's text and link.
 */
package uz.pdp.ussdcodes.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import uz.pdp.ussdcodes.R;
import uz.pdp.ussdcodes.models.NewsData;
import uz.pdp.ussdcodes.utils.SharePreference;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    private ArrayList<NewsData> data;

    public NewsAdapter(ArrayList<NewsData> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final NewsData newsData = data.get(position);

        String name = newsData.getName();
        String url = newsData.getUrl();
        String description = newsData.getDescription();

        // Name and description use the Kr field for "uz" and the Ru field for "ru" when present.
        // The URL has only a Ru override, so every other language opens the base URL.
        if (SharePreference.getInstance(holder.name.getContext()).getLang().equals("uz") && newsData.getNameKr() != null) {
            name = newsData.getNameKr();
        }else if (SharePreference.getInstance(holder.name.getContext()).getLang().equals("ru") && newsData.getNameRu() != null){
            name = newsData.getNameRu();
        }

        if (SharePreference.getInstance(holder.name.getContext()).getLang().equals("ru") && newsData.getUrlRu() != null){
            url = newsData.getUrlRu();
        }

        if (SharePreference.getInstance(holder.name.getContext()).getLang().equals("uz") && newsData.getDescriptionKr() != null){
            description = newsData.getDescriptionKr();
        } else if (SharePreference.getInstance(holder.name.getContext()).getLang().equals("ru") && newsData.getDescriptionRu() != null){
            description = newsData.getDescriptionRu();
        }

        holder.name.setText(name);
        holder.description.setText(description);
        holder.time.setText(newsData.getTime());
        String company = newsData.getCompany();

        // Five known company codes map to their drawables. Any other value leaves the image
        // unchanged, so a reused holder keeps the logo of the row it showed before. A null company
        // makes this switch throw NullPointerException.
        switch (company){
            case "UMS":{
                holder.img.setImageDrawable(holder.img.getResources().getDrawable(R.drawable.ums));
                break;
            }
            case "UCELL":{
                holder.img.setImageDrawable(holder.img.getResources().getDrawable(R.drawable.ucell));
                break;
            }
            case "UZMOBILE":{
                holder.img.setImageDrawable(holder.img.getResources().getDrawable(R.drawable.uz_mobile));
                break;
            }
            case "BEELINE":{
                holder.img.setImageDrawable(holder.img.getResources().getDrawable(R.drawable.beeline));
                break;
            }
            case "PERFECTUM":{
                holder.img.setImageDrawable(holder.img.getResources().getDrawable(R.drawable.perfectum));
                break;
            }
        }


        String finalName = name;
        String finalDescription = description;
        String finalUrl = url;
        holder.card.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(holder.card.getContext());

            builder.setTitle(finalName);
            builder.setMessage(finalDescription);



            // The back button has no listener, so it only dismisses the dialog.
            builder.setNegativeButton(holder.card.getContext().getResources().getString(R.string.orqaga),null);
            builder.setPositiveButton(holder.card.getContext().getResources().getString(R.string.batafsil), (dialog, which) -> {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The resolved URL goes into an implicit ACTION_VIEW intent, so the system picks
                // which app opens it.
                i.setData(Uri.parse(finalUrl));
                holder.card.getContext().startActivity(i);
            });

            builder.show();
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView description;
        private CardView card;
        private TextView time;
        private ImageView img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            description = itemView.findViewById(R.id.description);
            card = itemView.findViewById(R.id.card);
            time = itemView.findViewById(R.id.time);
            img = itemView.findViewById(R.id.img);
        }
    }
}
