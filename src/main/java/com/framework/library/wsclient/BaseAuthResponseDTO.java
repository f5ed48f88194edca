/*
 * Lombok-generated data holder for a single token string.
 */
package com.framework.library.wsclient;

import lombok.Data;

@Data
public class BaseAuthResponseDTO {
    String token;
}
