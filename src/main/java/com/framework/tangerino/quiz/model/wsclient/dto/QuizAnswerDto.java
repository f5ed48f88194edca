/*
 * Builds a transport copy of a QuizAnswer entity: employee and quiz ids, start and finish dates
 * formatted with DateHelper.DEFAULT_UTC, coordinates and addresses, and one QuestionAnswerDto per
 * question answer. The constructor fills answers by passing each entry to QuestionAnswerDto, while
 * attachments starts empty.
 */
package com.framework.tangerino.quiz.model.wsclient.dto;

import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.quiz.model.entity.QuestionAnswer;
import com.framework.tangerino.quiz.model.entity.QuizAnswer;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class QuizAnswerDto {

  private Long id;
  private Long employeeId;

  private Long quizId;
  private String initialDate;
  private Double initialLatitude;
  private Double initialLongitude;
  private String initialAddress;

  private String finalDate;
  private Double finalLatitude;
  private Double finalLongitude;
  private String finalAddress;

  private String status;

  /**
   * Initialised eagerly so the constructor loop can add to it without a null check.
   */
  private List<QuestionAnswerDto> answers = new ArrayList<>();

  private List<QuizAttachmentsDto> attachments = new ArrayList<>();

  /**
   * The constructor does not copy id or status, so both stay null until their setters are called.
   */
  public QuizAnswerDto(QuizAnswer answer) {
    super();

    this.employeeId = answer.getEmployee().getId();
    this.quizId = answer.getQuiz().getId();
    this.initialDate = DateHelper.formatDateToString(answer.getInitialDate(), DateHelper.DEFAULT_UTC);
    this.initialLatitude = answer.getInitialLatitude();
    this.initialLongitude = answer.getInitialLongitude();
    this.initialAddress = answer.getInitialAddress();

    this.finalDate = DateHelper.formatDateToString(answer.getFinalDate(), DateHelper.DEFAULT_UTC);
    this.finalLatitude = answer.getFinalLatitude();
    this.finalLongitude = answer.getFinalLongitude();
    this.finalAddress = answer.getFinalAddress();

    for (QuestionAnswer ans : answer.getAnswers()) {
      QuestionAnswerDto dto = new QuestionAnswerDto(ans);
      this.answers.add(dto);
    }
  }

}
