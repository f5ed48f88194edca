package com.framework.tangerino.quiz.model.wsclient;

import com.framework.library.database.SharedPreferencesTangerino;
import com.framework.tangerino.quiz.model.wsclient.dto.PaginationDto;
import com.framework.tangerino.quiz.model.wsclient.dto.QuizDto;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Quiz rest
 */
public interface QuizRest {


	/**
	 * Built once, when the interface is first loaded. The trailing slash is needed so relative
	 * paths such as "user/{userId}" resolve under quiz/ and not beside it.
	 */
	String ENDPOINT = SharedPreferencesTangerino.getInstance().getUrlQuiz() + "quiz/";


	/**
	 * Get quiz by id and user
	 *
	 * @param id quiz id
	 * @param userId user id
	 * @return quiz
	 */
	@GET("{id}/user/{userId}")
	Call<QuizDto> findByIdAndUser(@Path("id") Long id, @Path("userId") Long userId);


	/**
	 * Find all quiz by user
	 *
	 * @param userId user id
	 * @return pagination of quiz
	 */
	@GET("user/{userId}")
	Call<PaginationDto> findAllByUser(@Path("userId") Long userId, @Query("lastSyncDate") long lastSyncDate);


	/**
	 * Find all quiz by user
	 *
	 * @param userId user id
	 * @return pagination of quiz
	 */
	@GET("user/{userId}")
	Call<PaginationDto> findAllByUser(@Path("userId") Long userId);

}
