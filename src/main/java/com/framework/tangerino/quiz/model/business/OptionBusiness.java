/*
 * Forwards option lookups and saves straight to the injected OptionDao without added logic.
 * QuizBusiness uses it to attach options to choice questions and to save them during quiz sync.
 */
package com.framework.tangerino.quiz.model.business;

import com.framework.library.di.Inject;
import com.framework.tangerino.quiz.model.dao.OptionDao;
import com.framework.tangerino.quiz.model.entity.Option;
import com.framework.tangerino.quiz.model.entity.Question;

import java.util.List;

public class OptionBusiness {

    @Inject
    private OptionDao optionDao;

    public Option findById(Long id) {
        return optionDao.findByPK(id);
    }

    public void createOrUpdate(Option option) {
        optionDao.createOrUpdate(option);
    }

    public List<Option> findAllByQuestion(Question question){
        return optionDao.findAllByQuestion(question);
    }


}
