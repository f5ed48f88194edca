package com.framework.tangerino.quiz.utils;

/**
 * State of a quiz answer: a draft (IN_PROGRESS), answered but not yet sent (FINISHED), or sent
 * (SUCCESS). Stored and received by name, so the names must not change.
 */
public enum StatusAnswerEnum {
    IN_PROGRESS,
    FINISHED,
    SUCCESS
}
