/*
 * Manager or user record that Gson reads from and writes to JSON, with SerializedName annotations
 * mapping JSON keys to English-named fields. Each field has a plain getter, and every field except
 * working also has a setter.
 */
package com.framework.tangerino.core.model.wsclient.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserGestorDTO {

    /**
     * The JSON key nome fills this field, and the other Portuguese keys below map to their fields
     * the same way.
     */
    @SerializedName("nome")
    private String name;
    @SerializedName("phone")
    private String phone;
    @SerializedName("email")
    private String email;

    /**
     * With no annotation, Gson uses the field name id as the key, and a missing key leaves 0.
     */
    private long id;

    @SerializedName("phoneCommercial")
    private String phoneCommercial;
    /**
     * There is no setter, so outside Gson this flag keeps its initial false.
     */
    @SerializedName("working")
    private boolean working = false;
    @SerializedName("marcacoes")
    private String marks;
    @SerializedName("horaExtra")
    private String extraHour;
    @SerializedName("ajuste")
    private String adjusts;
    /**
     * Stays null when the JSON lacks listMarcacaoDTO.
     */
    @SerializedName("listMarcacaoDTO")
    private List<ItemMarcacaoDTO> listaMarcacoes;

    public String getMarks() {
        return marks;
    }

    public boolean isWorking() {
        return working;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getExtraHour() {
        return extraHour;
    }

    public void setExtraHour(String extraHour) {
        this.extraHour = extraHour;
    }

    public String getAdjusts() {
        return adjusts;
    }

    public void setAdjusts(String adjusts) {
        this.adjusts = adjusts;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public void setPhoneCommercial(String phoneCommercial) {
        this.phoneCommercial = phoneCommercial;
    }

    public String getPhoneCommercial() {
        return phoneCommercial;
    }

    /**
     * Returns the stored list itself, so callers' changes affect this object.
     */
    public List<ItemMarcacaoDTO> getListaMarcacoes() {
        return listaMarcacoes;
    }

    public void setListaMarcacoes(List<ItemMarcacaoDTO> listaMarcacoes) {
        this.listaMarcacoes = listaMarcacoes;
    }
}
