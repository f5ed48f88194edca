/*
 * Flattens a QuestionAnswer entity into question id, option id and answer text.
 */
package com.framework.tangerino.quiz.model.wsclient.dto;

import com.framework.tangerino.quiz.model.entity.QuestionAnswer;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class QuestionAnswerDto {

  private Long questionId;
  private Long optionId;

  private String content;

  public QuestionAnswerDto(QuestionAnswer answer) {
    this.questionId = answer.getQuestion().getId();
    this.content = answer.getContent();
    // An answer without a chosen option leaves optionId null, so only content carries it.
    if (answer.getOption() != null)
      this.optionId = answer.getOption().getId();
  }

}
