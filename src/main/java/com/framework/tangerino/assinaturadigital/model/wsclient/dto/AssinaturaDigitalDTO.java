/*
 * Holds one digital-signature record exchanged with the API client: the document, its type and
 * status, the signer, signing data and any contestation. Lombok generates accessors, equals,
 * hashCode and toString over every field.
 */
package com.framework.tangerino.assinaturadigital.model.wsclient.dto;

import com.framework.tangerino.assinaturadigital.model.enums.DocumentTypeEnum;
import com.framework.tangerino.assinaturadigital.model.enums.StatusDigitalSignatureEnum;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@Setter
@ToString
@Getter
public class AssinaturaDigitalDTO implements Serializable {

    private Long id;

    private String message;

    private Long signatureDate;

    private String documentURL;

    private String documentSignature;

    private String selfieURL;

    private String contestation;

    private DocumentTypeEnum type;

    private StatusDigitalSignatureEnum status;

    private EmployeeDTO employeeDTO;

    private Long documentDate;

    private boolean excluded;

    private Long alterationDate;

    /**
     * This stays false unless set or supplied by the response.
     */
    private boolean photoRequired = false;
}
