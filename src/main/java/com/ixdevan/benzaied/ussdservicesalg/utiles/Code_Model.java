package com.ixdevan.benzaied.ussdservicesalg.utiles;

/**
 * A code and its label, in the language it was read in. A section title is a Code_Model whose
 * label is the section name.
 */
public class Code_Model {
    private String code;
    private String nom_fr;

    public Code_Model(String code, String nom_fr) {
        this.code = code;
        this.nom_fr = nom_fr;
    }

    public String getCode() {
        return code;
    }

    public String getNom_fr() {
        return nom_fr;
    }
}
