/*
 * Data holder for the user details nested inside a quiz.
 */
package com.framework.tangerino.quiz.model.wsclient.dto;

import lombok.Data;

@Data
public class UserDto {
    private Long id;
    private String name;
    private String login;
    private String email;
}
