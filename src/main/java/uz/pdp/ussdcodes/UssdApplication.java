/*
 * Keeps the running Application in a static field set in onCreate, so getInstance gives null
 * before then, and turns a position from 0 to 4 into an operator name.
 */
package uz.pdp.ussdcodes;

import android.app.Application;

public class UssdApplication extends Application {
    private static UssdApplication instance;
    // In the order of MainActivity's operatorList: UMS is position 0
    private final String[] operators = {"UMS", "UZMOBILE", "UCELL", "BEELINE", "PERFECTUM"};

    public static UssdApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public String getCurrentOperator(int position) {
        return operators[position];
    }
}
