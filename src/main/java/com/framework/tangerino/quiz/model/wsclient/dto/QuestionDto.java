/*
 * Describes one quiz question: text, type, required and deleted flags, display order and its
 * OptionDto choices.
 */
package com.framework.tangerino.quiz.model.wsclient.dto;

import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class QuestionDto {

  private Long id;
  private String content;
  private String description;
  private int sortDisplay;
  private boolean required;
  private boolean deleted;
  private String help;
  private String type;
  private List<OptionDto> options;

}
