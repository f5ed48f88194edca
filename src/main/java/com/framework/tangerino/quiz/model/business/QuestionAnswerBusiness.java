/*
 * Passes reads, saves and deletes of per-question answers straight to the injected
 * QuestionAnswerDao without added logic. QuizAnswerBusiness drives it: it saves answers after
 * their parent quiz answer and deletes them before removing a draft. It also reads them back to
 * build sync payloads and the first-answer summary.
 */
package com.framework.tangerino.quiz.model.business;

import com.framework.library.di.Inject;
import com.framework.tangerino.quiz.model.dao.QuestionAnswerDao;
import com.framework.tangerino.quiz.model.entity.Option;
import com.framework.tangerino.quiz.model.entity.Question;
import com.framework.tangerino.quiz.model.entity.QuestionAnswer;
import com.framework.tangerino.quiz.model.entity.QuizAnswer;

import java.util.List;

public class QuestionAnswerBusiness {

    @Inject
    private QuestionAnswerDao questionAnswerDao;

    public void createOrUpdate(QuestionAnswer questionAnswer) {
        questionAnswerDao.createOrUpdate(questionAnswer);
    }

    public void deleteAnswer(QuestionAnswer answer) {
        questionAnswerDao.delete(answer);
    }

    /**
     * Removes a whole list in one DAO call; QuizAnswerBusiness calls it only with a non-empty
     * list.
     */
    public void deleteAnswers(List<QuestionAnswer> answers) {
        questionAnswerDao.deleteList(answers);
    }

    public List<QuestionAnswer> findAnswersByQuizAnswerAndQuestion(QuizAnswer quizAnswer, Question question) {
        return questionAnswerDao.findAnswersByQuizAnswerAndQuestion(quizAnswer, question);
    }

    public QuestionAnswer findAnswerByQuizAnswerQuestionAndOption(QuizAnswer quizAnswer, Question question, Option option) {
        return questionAnswerDao.findAnswerByQuizAnswerQuestionAndOption(quizAnswer, question, option);
    }

    public List<QuestionAnswer> findAnswersByQuizAnswer(QuizAnswer quizAnswer) {
        return questionAnswerDao.findAnswersByQuizAnswer(quizAnswer);
    }

    /**
     * QuizAnswerBusiness uses this to pick the answer shown as a completed quiz's first answer.
     * How it differs from findAnswerByQuizAnswerAndQuestion depends on the DAO query.
     */
    public QuestionAnswer findFirstAnswerByQuizAnswerAndQuestion(QuizAnswer quizAnswer, Question question) {
        return questionAnswerDao.findFirstAnswerByQuizAnswerAndQuestion(quizAnswer, question);
    }

    public QuestionAnswer findAnswerByQuizAnswerAndQuestion(QuizAnswer quizAnswer, Question question) {
        return questionAnswerDao.findAnswerByQuizAnswerAndQuestion(quizAnswer, question);
    }

    public Long findAnswerCountByQuizAnswer(QuizAnswer quizAnswer) {
        return questionAnswerDao.findAnswerCount(quizAnswer);
    }

}
