/*
 * Holds one company entry: an id, an int image reference and a Drawable colour. The constructor
 * takes all three, and only getters follow, so they never change afterwards.
 */
package uz.pdp.ussdcodes.models;

import android.graphics.drawable.Drawable;

public class MainCompany {
    private int id;
    private int companyImage;
    private Drawable companyColor;

    public MainCompany(int id, int companyImage, Drawable companyColor) {
        this.id = id;
        this.companyImage = companyImage;
        this.companyColor = companyColor;
    }

    public int getId() {
        return id;
    }

    public int getCompanyImage() {
        return companyImage;
    }

    public Drawable getCompanyColor() {
        return companyColor;
    }
}
