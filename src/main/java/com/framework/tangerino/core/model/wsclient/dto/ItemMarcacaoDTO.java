package com.framework.tangerino.core.model.wsclient.dto;

/**
 * One mark of an employee in the manager's "listMarcacaoDTO" list (UserGestorDTO). No caller reads
 * its fields, so Gson fills nothing here and unknown keys are skipped.
 */
public class ItemMarcacaoDTO {
}
