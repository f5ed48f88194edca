package com.framework.library.wsclient;

import lombok.Data;

/**
 * Reply of the adjustment requests (certificate, late punch, on-call, hours compensation). The
 * screens read message straight from the field to show the server's reason for a failure.
 */
@Data
public class BaseResponseDTO {

    private boolean success;
    public String message;

    public BaseResponseDTO() { }

    public BaseResponseDTO(boolean success) {
        this.success = success;
    }
}
