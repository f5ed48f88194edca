/*
 * Loads quizzes with their questions and options from the local database and refreshes them from
 * the remote quiz API. syncQuizByEmpregador fetches quizzes changed since the stored sync time and
 * turns each DTO into a Quiz. It saves each quiz with its questions and options through
 * updateLocalQuiz. QuizAnswerBusiness relies on findQuizById to rebuild answer lists before
 * sending them.
 */
package com.framework.tangerino.quiz.model.business;

import android.content.Context;

import com.framework.library.di.AndroidContext;
import com.framework.library.di.Inject;
import com.framework.library.util.ObjectUtils;
import com.framework.tangerino.core.model.entity.Empregador;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;
import com.framework.tangerino.log.utils.LogTipo;
import com.framework.tangerino.quiz.model.dao.QuizDao;
import com.framework.tangerino.quiz.model.entity.Option;
import com.framework.tangerino.quiz.model.entity.Question;
import com.framework.tangerino.quiz.model.entity.Quiz;
import com.framework.tangerino.quiz.model.wsclient.QuizRest;
import com.framework.tangerino.quiz.model.wsclient.SecureRetrofitProvider;
import com.framework.tangerino.quiz.model.wsclient.dto.PaginationDto;
import com.framework.tangerino.quiz.model.wsclient.dto.QuizDto;
import com.framework.tangerino.quiz.utils.SharedPreferencesQuiz;
import com.framework.tangerino.quiz.utils.TypeQuestionEnum;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class QuizBusiness {

    @Inject
    private QuizDao quizDao;
    @Inject
    private OptionBusiness optionBusiness;
    @Inject
    private QuestionBusiness questionBusiness;
    @Inject
    private QuizAnswerBusiness quizAnswerBusiness;
    @Inject
    private LogTangerinoBusiness logTangerinoBusiness;
    @AndroidContext
    protected Context context;

    /**
     * A null employee yields an empty list. Otherwise each of the employer's quizzes is flagged
     * answered when this employee has at least one counted answer, with a null count treated as
     * none.
     */
    public List<Quiz> findQuizWithAnswersByEmpregador(Funcionario employee) {
        List<Quiz> quizzes = new ArrayList<>();
        if (employee != null) {
            quizzes.addAll(quizDao.findAllByUser(employee.getEmpregador()));
            for (Quiz quiz : quizzes) {
                Long quizCount = quizAnswerBusiness.findCountQuizAnswered(quiz, employee);
                quiz.setAnswered(quizCount != null && quizCount > 0);
            }
        }
        return quizzes;
    }

    /**
     * Questions are appended to the quiz's own list, and choice questions get their options
     * attached; a missing id returns null.
     */
    public Quiz findQuizById(Long quizId) {
        Quiz quiz = quizDao.findByPK(quizId);

        if (quiz != null) {
            List<Question> questions = questionBusiness.findQuestionsByQuiz(quiz);

            for (Question question : questions) {
                quiz.getQuestions().add(answerIsOption(question));
            }
        }

        return quiz;
    }

    /**
     * Only SINGLE_CHOICE and MULTIPLE_CHOICE questions load options; other types come back
     * unchanged.
     */
    private Question answerIsOption(Question question) {

        if (question.getType().equals(TypeQuestionEnum.SINGLE_CHOICE) || question.getType().equals(TypeQuestionEnum.MULTIPLE_CHOICE)) {
            question.setOptions(optionBusiness.findAllByQuestion(question));
        }

        return question;
    }

    public void syncQuizByEmpregador(Empregador empregador) {

        try {
            QuizRest quizRest = new SecureRetrofitProvider<QuizRest>(context)
                    .get(QuizRest.class, QuizRest.ENDPOINT);
            Call<PaginationDto> call;
            PaginationDto result;

            // A positive stored time requests only quizzes changed since then; zero or less
            // fetches everything. An IOException clears this value so the next run does a full
            // fetch.
            long lastQuizzesSync = SharedPreferencesQuiz.getInstance().getLastSyncQuiz();
            if (lastQuizzesSync > 0) {
                call = quizRest.findAllByUser(empregador.getId(), lastQuizzesSync);
            } else
                call = quizRest.findAllByUser(empregador.getId());

            Response<PaginationDto> response = call.execute();

           // Debug print of the body; a null body throws here and is swallowed, so the checks
           // below still run.
           try{
               System.out.println("result: " + response.body().toString());
           } catch (Exception e) {
           }

            if (response != null) {
                result = response.body();
                // An empty or missing content list leaves local quizzes and the sync time as they
                // were.
                if (result != null && ObjectUtils.isNotEmptyOrNull(result.getContent())) {
                    quizDao.findAllByUser(empregador);
                    List<Quiz> rest = new ArrayList<>();
                    for (QuizDto quizDto : result.getContent()) {
                        rest.add(new Quiz(quizDto, empregador));
                    }

                    updateQuiz(rest);
                }
            } else {
                logTangerinoBusiness.logInfo(LogTipo.QUESTIONARIO, "ERRO_SINCRONIZAÇÃO", "SINCRONIZAÇÃO_QUIZ");
            }
        } catch (IOException e) {
            e.printStackTrace();
            logTangerinoBusiness.logError(LogTipo.QUESTIONARIO, e);
            SharedPreferencesQuiz.getInstance().setLastSyncQuiz(null);
        }
    }

    private void updateQuiz(List<Quiz> list){
        boolean allSaved = true;
        for (Quiz quiz : list){
            if (!updateLocalQuiz(quiz)) {
                allSaved = false;
            }
        }

        // Set only when every quiz was saved, so changes that failed to save are fetched again.
        if (allSaved) {
            SharedPreferencesQuiz.getInstance().setLastSyncQuiz(new Date());
        }
    }

    /**
     * Marks each local quiz deleted when its id is absent from rest, then saves it. binarySearch
     * needs rest sorted by ascending id. With rest ids 3, 7 and 9, local quiz 5 gets a negative
     * index and is marked deleted, while 7 is found at index 1 and kept.
     */
    private void updateDeletedQuiz(List<Quiz> db, List<Quiz> rest) {
        for (Quiz dbQuiz : db) {
               dbQuiz.setDeleted(Collections.binarySearch(rest, dbQuiz, (Quiz q1, Quiz q2) -> q1.getId().compareTo(q2.getId())) < 0);
               quizDao.createOrUpdate(dbQuiz);
        }
    }

    /**
     * Fetches one quiz for the given employee and returns the body. That body is null on a
     * non-success status, and the method returns null after logging an IOException.
     */
    public QuizDto syncQuizById(Long quizId, Long employeeId) {
        try {
            QuizRest quizRest = new SecureRetrofitProvider<QuizRest>(context)
                    .get(QuizRest.class, QuizRest.ENDPOINT);

            Call<QuizDto> call = quizRest.findByIdAndUser(quizId, employeeId);

            Response<QuizDto> response = call.execute();

            if (response != null) {
                return response.body();

            }
        } catch (IOException e) {
            e.printStackTrace();
            logTangerinoBusiness.logError(LogTipo.QUESTIONARIO, e);
        }
        return null;
    }

    public boolean updateLocalQuiz(Quiz quiz) {
        try {
            // Questions and options are saved only when the DAO reports the quiz was created or
            // updated; an exception returns false, possibly leaving a quiz partly saved.
            if (quizDao.createOrUpdate(quiz)) {
                questionBusiness.findQuestionsByQuiz(quiz);
                for (Question question : quiz.getQuestions()) {
                    saveQuestions(quiz, question);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sets the quiz back-reference before saving the question, then links each option to that
     * question and saves it. A question with no options saves nothing more.
     */
    private void saveQuestions(Quiz quiz, Question question) {
        question.setQuestionOrder(question.getQuestionOrder());
        question.setQuiz(quiz);
        questionBusiness.createOrUpdate(question);


        if (ObjectUtils.isNotEmptyOrNull(question.getOptions())) {
            for (Option option : question.getOptions()) {
                option.setQuestion(question);
                optionBusiness.createOrUpdate(option);
            }

        }
    }

}
