/*
 * Lombok-generated accessors and builder for a username and password pair.
 */
package com.framework.library.wsclient;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class BaseAuthDTO {
    String username;
    String password;
}
