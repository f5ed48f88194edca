/*
 * Mutable holder that passes one QuizAnswer as an event; unlike the other events here, it does not
 * extend BaseEvent.
 */
package com.framework.library.events;

import com.framework.tangerino.quiz.model.entity.QuizAnswer;

public class QuizAnexoEvent  {


    public QuizAnexoEvent(QuizAnswer quizAnswer){
        this.quizAnswer = quizAnswer;
    }

    private QuizAnswer quizAnswer;

    public QuizAnswer getQuizAnswer() {
        return quizAnswer;
    }

    public void setQuizAnswer(QuizAnswer quizAnswer) {
        this.quizAnswer = quizAnswer;
    }
}
