/*
 * A serializable Lombok data holder for an invalid-punch notice, with employer and employee ids, a
 * date string, a title and a message.
 */
package com.framework.tangerino.core.model.wsclient.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class InvalidPunchDTO implements Serializable {

    private Long employerId;
    private Long employeeId;
    private String date;
    private String title;
    private String message;

}
