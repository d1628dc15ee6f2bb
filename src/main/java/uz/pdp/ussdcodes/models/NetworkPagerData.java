/*
 * Holds one package entry: an order string, a ussd string and five texts (nomi, narxi, muddati, mb
 * and description), each stored three times as a plain, Kr and Ru variant, seventeen fields in
 * all. The class has only a no-argument constructor and getters, so whatever fills it must set the
 * private fields directly. Any field it leaves unset reads back as null, and each getter returns
 * its own field with no fallback from one variant to another.
 */
package uz.pdp.ussdcodes.models;

public class NetworkPagerData {
    private String order;
    private String nomi;
    private String nomiKr;
    private String nomiRu;
    private String narxi;
    private String narxiKr;
    private String narxiRu;
    private String muddati;
    private String muddatiKr;
    private String muddatiRu;
    private String mb;
    private String mbKr;
    private String mbRu;
    private String description;
    private String descriptionKr;
    private String descriptionRu;
    private String ussd;

    public NetworkPagerData() {
    }

    public String getOrder() {
        return order;
    }

    public String getNomi() {
        return nomi;
    }

    public String getNomiKr() {
        return nomiKr;
    }

    public String getNomiRu() {
        return nomiRu;
    }

    public String getNarxi() {
        return narxi;
    }

    public String getNarxiKr() {
        return narxiKr;
    }

    public String getNarxiRu() {
        return narxiRu;
    }

    public String getMuddati() {
        return muddati;
    }

    public String getMuddatiKr() {
        return muddatiKr;
    }

    public String getMuddatiRu() {
        return muddatiRu;
    }

    public String getMb() {
        return mb;
    }

    public String getMbKr() {
        return mbKr;
    }

    public String getMbRu() {
        return mbRu;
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
