/*
 * Holds one page of QuizDto results with page position flags and element and page counts.
 */
package com.framework.tangerino.quiz.model.wsclient.dto;

import java.util.List;

import lombok.Data;

@Data
public class PaginationDto {

  private boolean first;
  private boolean last;
  private Long number;
  private Long numberOfElements;
  private Long size;
  private Long totalElements;
  private Long totalPages;

  private List<QuizDto> content;
}
