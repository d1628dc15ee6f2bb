/*
 * Holds one service entry's order and its name in plain, Kr and Ru variants; unset fields read
 * back as null.
 */
package uz.pdp.ussdcodes.models;

public class ServiceData {
    private String order;
    private String name;
    private String nameKr;
    private String nameRu;

    public ServiceData() {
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
}
