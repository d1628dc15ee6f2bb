/*
 * Lets the user change the stored language from a screen themed for the currently selected
 * operator. The header image, button backgrounds and text colors all come from the static
 * MainActivity.positionCompany, read once in onCreate, so the theme reflects the operator at the
 * moment this screen opens. Each of the three buttons saves a language code through
 * SharePreference and closes the screen; the back icon closes it without saving.
 */
package uz.pdp.ussdcodes.activites;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import uz.pdp.ussdcodes.R;
import uz.pdp.ussdcodes.utils.SharePreference;

public class SettingsActivity extends AppCompatActivity {
    ImageView imageView;
    ImageView back;
    Button btn_1,btn_2,btn_3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Every id looked up here must exist in activity_settings, or the lookup returns null and
        // the styling calls below fail.
        imageView = findViewById(R.id.img1);
        back = findViewById(R.id.back);
        btn_1=findViewById(R.id.btn_1);
        btn_2=findViewById(R.id.btn_2);
        btn_3=findViewById(R.id.btn_3);


        // Values 0 to 4 pick one of five header images; any other value leaves the image defined
        // in the layout.
        if (MainActivity.positionCompany==0){
            imageView.setImageResource(R.drawable.ic_top_img_ums);
        }else if (MainActivity.positionCompany==1){
            imageView.setImageResource(R.drawable.ic_top_img_uzmobile);
        }else if (MainActivity.positionCompany==2){
            imageView.setImageResource(R.drawable.ic_top_img_ucell);
        }else if (MainActivity.positionCompany==3){
            imageView.setImageResource(R.drawable.ic_top_img_beeline);
        }else if (MainActivity.positionCompany==4){
            imageView.setImageResource(R.drawable.ic_top_img_perfectum);
        }
        // The same index chooses the button background; indexes 1 and 3 use myTextColor for the
        // text while 0, 2 and 4 use white. Example: positionCompany 3 gives the beeline background
        // with myTextColor on all three buttons.
        if (MainActivity.positionCompany == 0) {

            btn_1.setBackground(getResources().getDrawable(R.drawable.news_in_background_ums));
            btn_1.setTextColor(getResources().getColor(R.color.white));
            btn_2.setBackground(getResources().getDrawable(R.drawable.news_in_background_ums));
            btn_2.setTextColor(getResources().getColor(R.color.white));
            btn_3.setBackground(getResources().getDrawable(R.drawable.news_in_background_ums));
            btn_3.setTextColor(getResources().getColor(R.color.white));

        } else if (MainActivity.positionCompany == 1) {

            btn_1.setBackground(getResources().getDrawable(R.drawable.news_in_background_uzmobile));
            btn_1.setTextColor(getResources().getColor(R.color.myTextColor));
            btn_2.setBackground(getResources().getDrawable(R.drawable.news_in_background_uzmobile));
            btn_2.setTextColor(getResources().getColor(R.color.myTextColor));
            btn_3.setBackground(getResources().getDrawable(R.drawable.news_in_background_uzmobile));
            btn_3.setTextColor(getResources().getColor(R.color.myTextColor));

        } else if (MainActivity.positionCompany == 2) {

            btn_1.setBackground(getResources().getDrawable(R.drawable.news_in_background_ucell));
            btn_1.setTextColor(getResources().getColor(R.color.white));
            btn_2.setBackground(getResources().getDrawable(R.drawable.news_in_background_ucell));
            btn_2.setTextColor(getResources().getColor(R.color.white));
            btn_3.setBackground(getResources().getDrawable(R.drawable.news_in_background_ucell));
            btn_3.setTextColor(getResources().getColor(R.color.white));

        } else if (MainActivity.positionCompany == 3) {

            btn_1.setBackground(getResources().getDrawable(R.drawable.news_in_background_beeline));
            btn_1.setTextColor(getResources().getColor(R.color.myTextColor));
            btn_2.setBackground(getResources().getDrawable(R.drawable.news_in_background_beeline));
            btn_2.setTextColor(getResources().getColor(R.color.myTextColor));
            btn_3.setBackground(getResources().getDrawable(R.drawable.news_in_background_beeline));
            btn_3.setTextColor(getResources().getColor(R.color.myTextColor));

        } else if (MainActivity.positionCompany == 4) {

            btn_1.setBackground(getResources().getDrawable(R.drawable.news_in_background_perfectum));
            btn_1.setTextColor(getResources().getColor(R.color.white));
            btn_2.setBackground(getResources().getDrawable(R.drawable.news_in_background_perfectum));
            btn_2.setTextColor(getResources().getColor(R.color.white));
            btn_3.setBackground(getResources().getDrawable(R.drawable.news_in_background_perfectum));
            btn_3.setTextColor(getResources().getColor(R.color.white));

        }
        // Closes without touching the stored language.
        back.setOnClickListener(v -> {
            finish();
        });

        // Only the language code is written here; unlike LangActivity, the has-lang flag is not
        // set and no activity is started, so the code takes effect wherever
        // SharePreference.getLang is next read, such as SplashActivity.setLocale.
        btn_1.setOnClickListener(v -> {
            SharePreference.getInstance(this).setLang("en");
           finish();
        });
        // btn_2 stores "uz".
        btn_2.setOnClickListener(v -> {
            SharePreference.getInstance(this).setLang("uz");
            finish();
        });
        // btn_3 stores "ru"; all three buttons end this screen right after saving.
        btn_3.setOnClickListener(v -> {
            SharePreference.getInstance(this).setLang("ru");
            finish();
        });
    }
}
