/*
 * Shows a splash screen while applying the saved language, turning on offline syncing for two
 * Firebase database paths and waiting about two seconds. A one-shot read of the news path records
 * in the private sharedPref file that data has arrived at least once. When the timer ends, the app
 * closes with a toast if there is neither a network nor that record; otherwise it routes to
 * LangActivity or MainActivity depending on whether a language was chosen.
 */
package uz.pdp.ussdcodes.activites;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Locale;

import uz.pdp.ussdcodes.R;
import uz.pdp.ussdcodes.utils.SharePreference;

public class SplashActivity extends AppCompatActivity {
    private FirebaseDatabase database;
    private DatabaseReference databaseReference;

    /**
     * The database instance is obtained at construction, before onCreate uses it.
     */
    public SplashActivity() {
        this.database = FirebaseDatabase.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setLocale();
        // The field is reassigned, so keepSynced is requested for both operators and news, but
        // only the news reference receives the listener below.
        databaseReference = database.getReference("operators");
        databaseReference.keepSynced(true);
        databaseReference = database.getReference("news");
        databaseReference.keepSynced(true);


        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Stores data=true; onCancelled writes nothing, so the flag keeps its earlier
                // value.
                saveFile(true);
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Runs for 2000 ms; the once-a-second ticks do nothing.
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Example: on a first launch offline, isNetworkConnected and readData are both
                // false, so the toast shows and the activity closes; offline after an earlier
                // successful news read, readData is true and startup continues.
                if (!isNetworkConnected() && !readData()) {
                    Toast.makeText(SplashActivity.this, "Ma'lumotlarni yuklash uchun internetni yoqing!", Toast.LENGTH_LONG).show();
                    finish();

                } else
                    mStartActivity();
            }



        }.start();
    }
    private void setLocale() {
        Locale locale=new Locale(SharePreference.getInstance(this).getLang());
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Any active network counts as connected; internet reachability is not checked.
        return cm.getActiveNetworkInfo() != null;
    }
    private void saveFile(boolean key) {
        SharedPreferences.Editor editor = getSharedPreferences("sharedPref",MODE_PRIVATE).edit();
        editor.putBoolean("data", key);
        editor.commit();
    }
    private boolean readData() {
        SharedPreferences preferences = getSharedPreferences("sharedPref", MODE_PRIVATE);
        return preferences.getBoolean("data", false);
    }
    private boolean readApp1() {
        SharedPreferences preferences = getSharedPreferences("sharedPref", MODE_PRIVATE);
        return preferences.getBoolean("app1", false);
    }

    /**
     * Both readApp1 branches open LangActivity until getHaslang is true, then MainActivity; finish
     * keeps the splash out of the back stack.
     */
    private void mStartActivity() {
        if(readApp1()){
            if (SharePreference.getInstance(this).getHaslang()){
                startActivity(new Intent(this, MainActivity.class));
            }else {
                startActivity(new Intent(this,LangActivity.class));
            }
        }else{
            if (SharePreference.getInstance(this).getHaslang()){
                startActivity(new Intent(this, MainActivity.class));
            }else {
                startActivity(new Intent(this,LangActivity.class));
            }
        }

        finish();
    }

}
