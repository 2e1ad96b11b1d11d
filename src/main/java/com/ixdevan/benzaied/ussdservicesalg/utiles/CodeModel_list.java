package com.ixdevan.benzaied.ussdservicesalg.utiles;

/**
 * One entry of the "more services" list: its title, its subtitle and its USSD code.
 */
public class CodeModel_list {
    private String choix;
    private String desc;
    private String ussd;

    public CodeModel_list(String choix, String desc, String ussd) {
        this.choix = choix;
        this.desc = desc;
        this.ussd = ussd;
    }

    public String getChoix() {
        return choix;
    }

    public String getDesc() {
        return desc;
    }

    public String getUssd() {
        return ussd;
    }
}
