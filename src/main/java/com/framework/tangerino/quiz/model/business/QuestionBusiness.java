/*
 * Delegates question saves and lookups by quiz to the injected QuestionDao without added logic.
 */
package com.framework.tangerino.quiz.model.business;

import com.framework.library.di.Inject;
import com.framework.tangerino.quiz.model.dao.QuestionDao;
import com.framework.tangerino.quiz.model.entity.Question;
import com.framework.tangerino.quiz.model.entity.Quiz;

import java.util.List;

public class QuestionBusiness {

    @Inject
    private QuestionDao questionDao;

    public void createOrUpdate(Question question) {
        questionDao.createOrUpdate(question);
    }

    public List<Question> findQuestionsByQuiz(Quiz quiz) {
        return questionDao.findQuestionsByQuiz(quiz);
    }

    /**
     * QuizAnswerBusiness uses this question to find the summarized first answer; a null result
     * there means no summary is set.
     */
    public Question findFirstQuizQuestion(Quiz quiz) {
        return questionDao.findFirstQuizQuestion(quiz);
    }

    public Long findRascunhosByQuiz(Quiz quiz) {
        return questionDao.findRascunhosByQuiz(quiz);
    }

}
