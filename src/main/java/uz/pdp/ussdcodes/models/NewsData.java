/*
 * Holds one news item: a company string, a name and a description in plain, Kr and Ru variants, a
 * url in plain and Ru variants only, and a time string. There are no setters, so fields stay null
 * until filled from outside, and the getters return them unchanged.
 */
package uz.pdp.ussdcodes.models;

public class NewsData {
    private String company;
    private String name;
    private String nameKr;
    private String nameRu;
    private String description;
    private String descriptionKr;
    private String descriptionRu;
    private String url;
    private String urlRu;
    private String time;

    public NewsData() {
    }

    public String getCompany() {
        return company;
    }

    public String getName() {
        return name;
    }

    public String getNameKr() {
        return nameKr;
    }

    public String getNameRu() {
        return nameRu;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionKr() {
        return descriptionKr;
    }

    public String getDescriptionRu() {
        return descriptionRu;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlRu() {
        return urlRu;
    }

    public String getTime() {
        return time;
    }
}
