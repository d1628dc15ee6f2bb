/*
 * Plain holder for one contact entry: an order, a name in plain, Kr and Ru variants, and a tel
 * string, all null until filled.
 */
package uz.pdp.ussdcodes.models;

public class ContactData {
    private String order;
    private String name;
    private String nameKr;
    private String nameRu;
    private String tel;

    public ContactData() {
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

    public String getTel() {
        return tel;
    }
}
