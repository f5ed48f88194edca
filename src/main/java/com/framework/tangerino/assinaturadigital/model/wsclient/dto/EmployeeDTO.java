package com.framework.tangerino.assinaturadigital.model.wsclient.dto;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.experimental.FieldDefaults;

/**
 * DTO básico para funcionário que possui somente id e nome.
 */
@FieldDefaults(level = AccessLevel.PRIVATE)
public class EmployeeDTO implements Serializable {

    /**
     * Private with no accessors, so only reflection reads or writes these fields.
     */
    Long id;

    String name;
}
