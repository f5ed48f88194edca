package com.framework.library.wsclient;

import lombok.Data;

/**
 * Plain server reply: whether the call worked and, if the server sends one, a message to show.
 */
@Data
public class BaseDTO {
    private boolean success;
    private String message;
}
