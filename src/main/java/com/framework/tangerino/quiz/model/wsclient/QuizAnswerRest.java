package com.framework.tangerino.quiz.model.wsclient;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.tangerino.quiz.model.wsclient.dto.QuizAnswerDto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Quiz answer rest
 */
public interface QuizAnswerRest {


	/**
	 * Built once, when the interface is first loaded, so a later URL change is not picked up. The
	 * trailing slash lets "./" resolve to this path.
	 */
	String ENDPOINT = SharedPreferencesTangerino.getInstance().getUrlQuiz() + "quiz-answer/";


	/**
	 * Submit quiz answer
	 *
	 * @param quizAnswer quiz
	 * @return quiz
	 */
	@POST("./")
	Call<QuizAnswerDto> submitQuizAnswers(@Body QuizAnswerDto quizAnswer);

}
