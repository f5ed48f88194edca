/*
 * Immutable-free data holder pairing an attachment's content string with its type.
 */
package com.framework.tangerino.quiz.model.wsclient.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class QuizAttachmentsDto {

    private String content;
    private String type;

}
