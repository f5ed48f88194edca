/*
 * Data holder for a quiz received through the web-service client, nesting its questions and owning
 * user.
 */
package com.framework.tangerino.quiz.model.wsclient.dto;

import java.util.List;

import lombok.Data;

@Data
public class QuizDto {
    private Long id;
    private String name;
    private String description;
    private List<QuestionDto> questions;
    private UserDto user;
    /**
     * Timestamps stay raw strings; no parsing happens here.
     */
    private String createdAt;
    private String updatedAt;
    private boolean requireLocation;
    private boolean deleted;
}
