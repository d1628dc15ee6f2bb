/*
 * Holds one entry's order plus name and info texts, each in plain, Kr and Ru variants. Only an
 * empty constructor and getters exist, so the fields are filled from outside, and each unset one
 * reads back as null.
 */
package uz.pdp.ussdcodes.models;

public class NetworkData {
    private String order;
    private String name;
    private String nameKr;
    private String nameRu;
    private String info;
    private String infoKr;
    private String infoRu;

    public NetworkData() {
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

    public String getInfo() {
        return info;
    }

    public String getInfoKr() {
        return infoKr;
    }

    public String getInfoRu() {
        return infoRu;
    }
}
