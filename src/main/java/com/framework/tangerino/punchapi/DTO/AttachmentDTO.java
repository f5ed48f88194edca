/*
 * Pairs an attachment URL with its type; Lombok @Data adds accessors.
 */
package com.framework.tangerino.punchapi.DTO;

import com.framework.library.util.enums.TipoAnexoEnum;

import lombok.Data;

@Data
public class AttachmentDTO {
    private String url;
    private TipoAnexoEnum type;
}
