/*
 * Holds one service item: an order, a ussd string, and a name and a description, each in plain, Kr
 * and Ru variants. Only an empty constructor and getters are declared, so the eight fields are
 * filled from outside, and a field left unset reads as null.
 */
package uz.pdp.ussdcodes.models;

public class ServicePagerData {
    private String order;
    private String name;
    private String nameKr;
    private String nameRu;
    private String description;
    private String descriptionKr;
    private String descriptionRu;
    private String ussd;

    public ServicePagerData() {
    }

    public String getOrder() {
        return order;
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

    public String getUssd() {
        return ussd;
    }
}
