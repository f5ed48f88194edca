/*
 * A Lombok data holder pairing an individual flag with a Firebase token, set through the all-args
 * constructor.
 */
package com.framework.tangerino.core.model.wsclient.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class IndividualDTO {

    private boolean individual;
    private String tokenFirebase;

}
