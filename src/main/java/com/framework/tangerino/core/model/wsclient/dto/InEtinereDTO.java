/*
 * Turns an InEtinere entity into a serializable DTO holding the employee id and the start and end
 * dates as strings formatted with DateHelper.DEFAULT_UTC.
 */
package com.framework.tangerino.core.model.wsclient.dto;

import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.core.model.entity.InEtinere;

import java.io.Serializable;

import lombok.Data;

@Data
public class InEtinereDTO implements Serializable {

    private long idFuncionario;
    private String dataInicio;
    private String dataFim;

    public InEtinereDTO(InEtinere etinere) {
        // The constructor dereferences the entity's funcionario, so the entity and its employee
        // must be non-null.
        this.idFuncionario = etinere.getFuncionario().getId();
        this.dataInicio = DateHelper.formatDateToString(etinere.getDataStart(), DateHelper.DEFAULT_UTC);
        this.dataFim = DateHelper.formatDateToString(etinere.getDataEnd(), DateHelper.DEFAULT_UTC);
    }

}
