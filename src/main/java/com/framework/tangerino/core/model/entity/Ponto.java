/*
 * Persists one Ponto record for a Funcionario: the moment, device and app versions, coordinates
 * and address parts, a photo URL and device-state flags read alongside it. The database generates
 * the id on insert, and equality compares only that id, so unsaved records with a null id all
 * compare equal.
 */
package com.framework.tangerino.core.model.entity;

import com.framework.library.entity.BaseEntity;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false, of = "id")
public class Ponto extends BaseEntity {

    @DatabaseField(generatedId = true, index = true)
    private Long id;
    @DatabaseField(foreign = true, foreignAutoRefresh = true, index = true, columnName = "funcionario")
    private Funcionario funcionario;
    @DatabaseField(dataType = DataType.DATE_STRING)
    private Date data;
    @DatabaseField
    private String deviceId;
    /**
     * Boxed, so either coordinate can be null, unlike the primitive flags below.
     */
    @DatabaseField
    private Double latitude;
    @DatabaseField
    private Double longitude;
    @DatabaseField
    private String bairro;
    @DatabaseField
    private String cidade;
    @DatabaseField
    private String estado;
    @DatabaseField
    private String logradouro;
    @DatabaseField
    private String fotoUrl;
    @DatabaseField
    private String versaoSo;
    @DatabaseField
    private String versaoApp;
    @DatabaseField
    private boolean novoPonto;
    @DatabaseField
    private Integer kmDeslocamento;
    @DatabaseField
    private boolean offline = false;
    @DatabaseField
    private boolean autoTimeDisable = false;
    /**
     * Since this boolean field starts with is, Lombok generates isSincronizacaoPontoAntigo() and
     * setSincronizacaoPontoAntigo(), while the column still takes the field's name.
     */
    @DatabaseField
    private boolean isSincronizacaoPontoAntigo;
    /**
     * Boxed Booleans here and in airplaneModeEnable can also hold null, and Lombok names their
     * getters getGpsDisable() and getAirplaneModeEnable().
     */
    @DatabaseField
    private Boolean gpsDisable = false;
    @DatabaseField
    private String timezoneId;
    @DatabaseField
    private Boolean airplaneModeEnable = false;
    @DatabaseField
    private boolean mockLocationEnabled = false;
    @DatabaseField
    private boolean validTimeZone = true;
    @DatabaseField
    private String hashId;

}
