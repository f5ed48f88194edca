/*
 * Bean holding one success flag, false unless set through the constructor or setter.
 */
package com.framework.tangerino.core.model.wsclient.dto;

import lombok.Data;

@Data
public class BaseSuccessDTO {

    private boolean success = false;

    public BaseSuccessDTO() { }

    public BaseSuccessDTO(boolean success) {
        this.success = success;
    }
}
