/*
 * Lets the employee register an on-call period for one day. A date picker and two 24-hour time
 * pickers edit a shared start Calendar and end Calendar, and after every change both are formatted
 * into the SobreavisoDTO strings. Start and end always sit on the same date, and the time handlers
 * stop one bound from crossing the other by moving the other bound along with it. The send button
 * validates the DTO, checks connectivity and submits it through SobreavisoBusiness, then reports
 * the outcome in an alert.
 */
package com.framework.tangerino.core.view.activity.lancamentos;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.di.Inject;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.Utils;
import com.framework.library.util.helpers.DateHelper;
import com.framework.library.wsclient.BaseResponseDTO;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.SobreavisoBusiness;
import com.framework.tangerino.core.model.wsclient.dto.atualizacao.SobreavisoDTO;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LancamentoSobreAviso extends BaseActivity {

    /**
     * Injected rather than built here; only sendSobreAviso uses it, to submit the DTO.
     */
    @Inject private SobreavisoBusiness sobreavisoBusiness;
    @BindView(R.id.textViewData) protected TextView textViewData;
    @BindView(R.id.textViewHoraInicio) protected TextView textViewHoraInicio;
    @BindView(R.id.textViewHoraFim) protected TextView textViewHoraFim;

    /**
     * Created in setupView and kept current by setDataSobreaviso. validateFields and
     * sendSobreAviso read it, so setupView must run before any click handler.
     */
    private SobreavisoDTO sobreavisoDTO;
    /**
     * Start and end of the period. Both are reset in setupView, and the date picker writes the
     * same year, month and day into each. They therefore share a date, and the time pickers change
     * only their hour and minute.
     */
    private Calendar calendarDataInicio = Calendar.getInstance();
    private Calendar calendarDataFim = Calendar.getInstance();


    @Override protected int getLayoutResource() {
        return R.layout.activity_lancamento_sobre_aviso;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.sobreaviso));
        enableBackButtonActionBar();
        setupView();
    }

    /**
     * Any menu item closes the screen, including the action bar back arrow enabled in onCreate.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * The picker opens on the current start date. Choosing a day copies it into both calendars so
     * the period stays within one day, then refreshes the DTO strings and the long-form date
     * label.
     */
    @OnClick(R.id.viewData) void onClickDataInicio() {
        new DatePickerDialog(this, (v, year, month, dayOfMonth) -> {
            calendarDataInicio.set(Calendar.YEAR, year);
            calendarDataInicio.set(Calendar.MONTH, month);
            calendarDataInicio.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            calendarDataFim.set(Calendar.YEAR, year);
            calendarDataFim.set(Calendar.MONTH, month);
            calendarDataFim.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            setDataSobreaviso();
            textViewData.setText(DateHelper.formatDateToString(calendarDataInicio.getTime(), DateHelper.EXTENSIVE_DAY_MONTH));
        }, calendarDataInicio.get(Calendar.YEAR), calendarDataInicio.get(Calendar.MONTH), calendarDataInicio.get(Calendar.DAY_OF_MONTH)).show();
    }
    /**
     * Opens a 24-hour picker on the current start time. If the picked start would fall after the
     * end on the same day, the end is first moved to that same time: with 08:00–17:00, choosing
     * 18:30 gives 18:30–18:30.
     */
    @OnClick(R.id.viewHoraInicio) void onClickHoraInicio() {
        new TimePickerDialog(this, (view, hourOfDay, minute) -> {

            if(isInitialDateInvalid(hourOfDay, minute)) {
                calendarDataFim.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendarDataFim.set(Calendar.MINUTE, minute);
                updateSelectedTime(textViewHoraFim, hourOfDay, minute);
            }

            calendarDataInicio.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendarDataInicio.set(Calendar.MINUTE, minute);
            updateSelectedTime( textViewHoraInicio, hourOfDay, minute);
            // Runs after both calendars are updated, so the DTO holds the adjusted pair and not
            // just the new start.
            setDataSobreaviso();

        }, calendarDataInicio.get(Calendar.HOUR_OF_DAY), calendarDataInicio.get(Calendar.MINUTE), true).show();
    }

    /**
     * Writes both calendars into the DTO using DateHelper.DATE_HOUR. Every handler that changes a
     * calendar calls this, so the DTO never lags behind the pickers.
     */
    private void setDataSobreaviso() {
        sobreavisoDTO.setDataInicioStr(DateHelper.formatDateToString(calendarDataInicio.getTime(), DateHelper.DATE_HOUR));
        sobreavisoDTO.setDataFimStr(DateHelper.formatDateToString(calendarDataFim.getTime(), DateHelper.DATE_HOUR));
    }

    /**
     * Mirrors onClickHoraInicio for the end. An end earlier than the start on the same day pulls
     * the start back to it: 08:00–17:00 with an end of 07:15 becomes 07:15–07:15.
     */
    @OnClick(R.id.viewHoraFim) void onClickHoraFim() {
        new TimePickerDialog(this, (view, hourOfDay, minute) -> {

            if(isFinalDateInvalid(hourOfDay, minute)) {
                calendarDataInicio.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendarDataInicio.set(Calendar.MINUTE, minute);
                updateSelectedTime(textViewHoraInicio, hourOfDay, minute);
            }

            calendarDataFim.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendarDataFim.set(Calendar.MINUTE, minute);
            updateSelectedTime(textViewHoraFim, hourOfDay, minute);
            setDataSobreaviso();

        }, calendarDataFim.get(Calendar.HOUR_OF_DAY), calendarDataFim.get(Calendar.MINUTE), true).show();

    }

    /**
     * Stops at the first failing check, reporting each with an alert before any request is made:
     * first missing DTO dates, then no network.
     */
    @OnClick(R.id.buttonSend) void onClickSend() {
        if(!validateFields())
            return;

        if(!Utils.isDeviceOnline(this)) {
            Utils.showAlert(this, getString(R.string.general_erro_de_conexao));
            return;
        }
        sendSobreAviso();
    }

    /**
     * Defaults the period to today from 08:00 to 17:00 and fills the labels. It then seeds the
     * DTO, so sending without touching any picker still carries both dates.
     */
    private void setupView() {
        sobreavisoDTO = new SobreavisoDTO();

        calendarDataInicio.setTime(new Date());
        calendarDataInicio.set(Calendar.HOUR_OF_DAY, 8);
        calendarDataInicio.set(Calendar.MINUTE, 0);

        calendarDataFim.setTime(new Date());
        calendarDataFim.set(Calendar.HOUR_OF_DAY, 17);
        calendarDataFim.set(Calendar.MINUTE, 0);

        textViewData.setText(DateHelper.formatDateToString(calendarDataInicio.getTime(), DateHelper.EXTENSIVE_DAY_MONTH));
        textViewHoraInicio.setText(DateHelper.formatDateToString(calendarDataInicio.getTime(), DateHelper.EXTENSIVE_DAY_MONTH));
        textViewHoraFim.setText(DateHelper.formatDateToString(calendarDataFim.getTime(), DateHelper.EXTENSIVE_DAY_MONTH));

        textViewHoraInicio.setText(DateHelper.formatDateToString(calendarDataInicio.getTime(), DateHelper.HOUR_MINUTE));
        textViewHoraFim.setText(DateHelper.formatDateToString(calendarDataFim.getTime(), DateHelper.HOUR_MINUTE));

        setDataSobreaviso();
    }

    /**
     * Checks only that the DTO strings are not null, not the order of start and end; the time
     * handlers keep that order.
     */
    private boolean validateFields() {
        if(sobreavisoDTO.getDataFimStr() == null) {
            Utils.showAlert(this, getString(R.string.data_inicio_error));
            return false;
        }
        if(sobreavisoDTO.getDataInicioStr() == null) {
            Utils.showAlert(this, getString(R.string.data_fim_error));
            return false;
        }
        return true;
    }

    /**
     * run stores the business response and onFinally chooses the alert. A null response shows the
     * generic error, success shows a confirmation whose button closes the screen, and a failure
     * shows the server's message.
     */
    private void sendSobreAviso() {
        executeTask(new LoadingTaskExecutor() {
            // Written by run and read by onFinally; it stays null if the call returns nothing.
            private BaseResponseDTO baseResponseDTO;
            @Override public void run() {
                baseResponseDTO = sobreavisoBusiness.sendSobreAviso(findLoggedFuncionario(), sobreavisoDTO);
            }

            @Override public void onFinally() {
                if(baseResponseDTO != null) {
                    if(baseResponseDTO.isSuccess()) {
                        Utils.showAlert(LancamentoSobreAviso.this, getString(R.string.lancamento_sobreaviso_enviado),
                                (dialog, which) -> {
                                    finish();
                                });
                    }else{
                        Utils.showAlert(LancamentoSobreAviso.this, baseResponseDTO.message);
                    }
                }else{
                    Utils.showAlert(LancamentoSobreAviso.this, getString(R.string.general_error));
                }
            }
        });
    }

    /**
     * Zero-pads hour and minute to two digits before joining them, so 9 and 5 show as 09:05 and 14
     * and 30 show as 14:30. Any exception is printed and the label keeps its old text.
     */
    private void updateSelectedTime(TextView textView, int hour, int minute) {
        try {
            String h = (hour < 10) ? "0" + hour : String.valueOf(hour);
            String m = (minute < 10) ? "0" + minute : String.valueOf(minute);
            Locale locale = getResources().getConfiguration().locale;
            textView.setText(String.format(locale, "%s:%s", h, m));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the candidate start from the current start's date with the picked hour and minute. It
     * counts as invalid only when it is later than the end on the same day of year.
     */
    private boolean isInitialDateInvalid(int hourOfDay, int minute) {
        Calendar newDate = Calendar.getInstance();
        newDate.setTime(calendarDataInicio.getTime());
        newDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
        newDate.set(Calendar.MINUTE, minute);
        return (isSameDay() && newDate.after(calendarDataFim));
    }

    /**
     * Same test for the end: the candidate is invalid when it is earlier than the start on the
     * same day.
     */
    private boolean isFinalDateInvalid(int hourOfDay, int minute) {
        Calendar newDate = Calendar.getInstance();
        newDate.setTime(calendarDataFim.getTime());
        newDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
        newDate.set(Calendar.MINUTE, minute);
        return (isSameDay() && newDate.before(calendarDataInicio));
    }

    /**
     * Compares only the day-of-year field, not the year; setupView and the date picker already put
     * both calendars on the same date.
     */
    private boolean isSameDay() {
        return (calendarDataInicio.get(Calendar.DAY_OF_YEAR) == calendarDataFim.get(Calendar.DAY_OF_YEAR));
    }
}
