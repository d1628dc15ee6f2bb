/*
 * Holds one operator's strings: balans, networkUssd, daqiqaQoldiq and smsQoldiq, plus a
 * description in plain, Kr and Ru variants. With only an empty constructor and getters, the fields
 * are set from outside, and any field never set reads back as null.
 */
package uz.pdp.ussdcodes.models;

public class OperatorData {
    private String balans;
    private String networkUssd;
    private String daqiqaQoldiq;
    private String smsQoldiq;
    private String description;
    private String descriptionKr;
    private String descriptionRu;

    public OperatorData() {
    }

    public String getBalans() {
        return balans;
    }

    public String getNetworkUssd() {
        return networkUssd;
    }

    public String getDaqiqaQoldiq() {
        return daqiqaQoldiq;
    }

    public String getSmsQoldiq() {
        return smsQoldiq;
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
}
