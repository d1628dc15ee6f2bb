/*
 * Holds one tariff entry: an order, an img string, a ussd string, and three texts (name,
 * description and batafsil), each in plain, Kr and Ru variants, twelve fields in all. Nothing in
 * this class sets a field, so they are filled from outside, and any field left unset reads back as
 * null. Getters never fall back from one variant to another.
 */
package uz.pdp.ussdcodes.models;

public class TarifData {
    private String order;
    private String name;
    private String nameKr;
    private String nameRu;
    private String description;
    private String descriptionKr;
    private String descriptionRu;
    private String batafsil;
    private String batafsilKr;
    private String batafsilRu;
    private String img;
    private String ussd;

    public TarifData() {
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

    public String getBatafsil() {
        return batafsil;
    }

    public String getBatafsilKr() {
        return batafsilKr;
    }

    public String getBatafsilRu() {
        return batafsilRu;
    }

    public String getImg() {
        return img;
    }

    public String getUssd() {
        return ussd;
    }
}
