/*
 * Lombok @Data supplies accessors, equals and hashCode for one answer option with its correctness
 * flag.
 */
package com.framework.tangerino.quiz.model.wsclient.dto;

import lombok.Data;

@Data
public class OptionDto {

  private Long id;
  private String content;
  private String description;
  private String help;
  private boolean correct;
  private boolean deleted;
  private int sortDisplay;
}
