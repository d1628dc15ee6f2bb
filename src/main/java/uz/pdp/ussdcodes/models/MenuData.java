/*
 * Holds three url strings, plain, Ru and Kr; with no setters they stay null until filled.
 */
package uz.pdp.ussdcodes.models;

public class MenuData {
    private String url;
    private String urlRu;
    private String urlKr;

    public MenuData() {
    }

    public String getUrl() {
        return url;
    }

    public String getUrlRu() {
        return urlRu;
    }

    public String getUrlKr() {
        return urlKr;
    }
}
