package uz.pdp.ussdcodes.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class RunUssd {
    // Dials the code; Uri.encode makes "#" reach the dialer as "%23"
    public static void call(Context context, String code) {
        // ACTION_CALL needs the CALL_PHONE permission; without it, startActivity throws
        // SecurityException.
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(code))));
    }
}
