/*
 * First-run language picker: each of three cards stores a language code in SharePreference, marks
 * the choice as made, then opens MainActivity and closes itself so back does not return here.
 */
package uz.pdp.ussdcodes.activites;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import uz.pdp.ussdcodes.R;
import uz.pdp.ussdcodes.utils.SharePreference;

public class LangActivity extends AppCompatActivity {
    CardView uzBtn,krBtn,ruBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang);
        uzBtn=findViewById(R.id.uz_btn);
        krBtn = findViewById(R.id.kr_btn);
        ruBtn = findViewById(R.id.ru_btn);
        // Mapping by card: uzBtn stores "en", krBtn stores "uz" and ruBtn stores "ru";
        // SplashActivity reads the has-lang flag to skip this screen on later launches.
        uzBtn.setOnClickListener(v -> {
            SharePreference.getInstance(this).setLang("en");
            SharePreference.getInstance(this).setHasLang(true);
            startActivity(new Intent(this,MainActivity.class));
            // finish removes this screen from the back stack.
            finish();
        });
        krBtn.setOnClickListener(v -> {
            SharePreference.getInstance(this).setLang("uz");
            SharePreference.getInstance(this).setHasLang(true);
            startActivity(new Intent(this,MainActivity.class));
            finish();
        });
        ruBtn.setOnClickListener(v -> {
            SharePreference.getInstance(this).setLang("ru");
            SharePreference.getInstance(this).setHasLang(true);

            startActivity(new Intent(this,MainActivity.class));
            finish();
        });

    }

}
