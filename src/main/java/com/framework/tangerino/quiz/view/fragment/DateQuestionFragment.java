/*
 * Lets the user pick a date for a question through a DatePickerDialog and shows the chosen date in
 * a label. onBindView seeds the calendar with today and, when a saved answer exists, shows its
 * content, hiding the button once the quiz is finished. The date listener writes the picked day
 * into the same calendar, formats it with DateHelper.WITHOUT_HOUR and saves that string through
 * createNewAnswer. Because the calendar is reused, reopening the dialog starts from the last pick.
 */
package com.framework.tangerino.quiz.view.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.quiz.model.entity.QuestionAnswer;

import java.util.Calendar;
import java.util.Date;

public class DateQuestionFragment extends BaseQuestionFragment{

    @BindView(R.id.textViewData)
    protected TextView textViewData;

    @BindView(R.id.btnDate)
    protected Button btnDate;

    private Calendar calendar;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_date_question;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        if(question == null) {
            return;
        }

        setHeaderInfo();

        calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        // Unlike the text-field fragments, this lookup runs directly in onBindView rather than
        // inside a loading task.
        if(quizAnswer != null && question != null) {
            questionAnswer = questionAnswerBusiness.findAnswerByQuizAnswerAndQuestion(quizAnswer, question);
        }
        if(questionAnswer !=null) {
            textViewData.setText(getString(R.string.activity_quiz_data_Selecionada, questionAnswer.getContent()));
            textViewData.setVisibility(View.VISIBLE);
            questionAnswer.setContent(questionAnswer.getContent());
            if(checkIfQuizIsFinish(quizAnswer)) {
                btnDate.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.btnDate)
    public void onClickData(){
        // The dialog opens on the calendar's day, which is today until a date is picked, and
        // nothing opens while the fragment has no context.
        Context context = getContext();
        if(context != null) {
            DatePickerDialog dpd = new DatePickerDialog(context, onDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dpd.show();
        }
    }

    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear goes in
            // unchanged; March arrives as 2.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String mydate = DateHelper.formatDateToString(calendar.getTime(), DateHelper.WITHOUT_HOUR);
            textViewData.setText(getString(R.string.activity_quiz_data_Selecionada, mydate));
            textViewData.setVisibility(View.VISIBLE);
            // A loaded or earlier answer object is reused, so a new pick overwrites its content
            // before createNewAnswer runs.
            if(questionAnswer == null) {
                questionAnswer = new QuestionAnswer(question);
            }
            questionAnswer.setContent(mydate);
            createNewAnswer();
        }
    };
}
