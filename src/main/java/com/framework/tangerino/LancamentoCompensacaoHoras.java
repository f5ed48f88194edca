/*
 * Lets the user pick a start and end date, optionally with times, plus a free-text note, and sends
 * them as an AtestadoDTO through AtestadoBusiness.sendCompensacaoHoras. Two Calendar fields hold
 * the chosen range. Each checkbox or picker callback writes into them, refreshes the matching
 * TextView and rewrites the DTO's DATE_HOUR strings, so calendars, labels and DTO stay in step.
 * When DateHelper reports a picked value invalid against the other bound, that bound is moved to
 * the same value. onClickConcluir rejects a range whose end is not after its start, then asks for
 * confirmation, checks connectivity and lets enviaCompensacaoHoras run the request and report the
 * result.
 */
package com.framework.tangerino;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.framework.library.base.activity.BaseActivity;
import com.framework.library.di.Inject;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.Utils;
import com.framework.library.util.enums.TipoLancaAtestadoEnum;
import com.framework.library.util.helpers.AdjustmentHelper;
import com.framework.library.util.helpers.DateHelper;
import com.framework.library.wsclient.BaseResponseDTO;
import com.framework.tangerino.core.model.business.AtestadoBusiness;
import com.framework.tangerino.core.model.wsclient.dto.AtestadoDTO;
import com.framework.tangerino.log.utils.LogTipo;

import java.util.Calendar;

public class LancamentoCompensacaoHoras extends BaseActivity {

    @BindView(R.id.viewHoras)
    protected View viewHoras;
    @BindView(R.id.textViewDataInicio)
    protected TextView textViewDataInicio;
    @BindView(R.id.textViewDataFim)
    protected TextView textViewDataFim;
    @BindView(R.id.textViewHoraInicio)
    protected TextView textViewHoraInicio;
    @BindView(R.id.textViewHoraFim)
    protected TextView textViewHoraFim;
    @BindView(R.id.justificativa_text)
    protected EditText txtJustificativa;

    @Inject
    private AtestadoBusiness atestadoBusiness;
    /**
     * Created in onCreate. Every handler and the send task dereference it, so they rely on
     * onCreate having reached that assignment.
     */
    private AtestadoDTO atestadoDTO;
    /**
     * Both start at the current instant. They hold the range; the DTO strings are always
     * re-derived from them after a change, never the other way round.
     */
    private Calendar calendarDataInicio = Calendar.getInstance(), calendarDataFim = Calendar.getInstance();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_lancamento_compensacao_horas;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            this.enableBackButtonActionBar();
            this.setTitle(getString(R.string.lancar_compensacao_horas));

            // Assigned before configuraView, so the DTO exists for the handlers even if
            // configuraView throws.
            atestadoDTO = new AtestadoDTO();
            AdjustmentHelper.configuraView(atestadoDTO, calendarDataInicio, calendarDataFim, textViewDataInicio, textViewDataFim, textViewHoraInicio, textViewHoraFim);
        } catch (Exception e) {
            // A failure here is logged under AJUSTES and the screen stays open rather than
            // closing.
            logTangerinoBusiness.logError(LogTipo.AJUSTES, e);
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the action-bar back arrow enabled in onCreate, closes the
        // screen.
        this.finish();
        return super.onOptionsItemSelected(item);
    }

    @OnCheckedChanged(R.id.checkBoxDiaTodo)
    void onCheckedChange(CheckBox chkDiaTodo) {
        // Checked means whole days (DIAS): the hour row is hidden and each calendar keeps its date
        // but spans the full day. For example, a start of 10 Mar 14:20 becomes 10 Mar
        // 00:00:00.000, and an end of 12 Mar 09:05 becomes 12 Mar 23:59:59.000.
        if(chkDiaTodo.isChecked()) {
            atestadoDTO.setTipo(TipoLancaAtestadoEnum.DIAS);
            viewHoras.setVisibility(View.GONE);
            calendarDataInicio.set(Calendar.HOUR_OF_DAY, 0);
            calendarDataInicio.set(Calendar.MINUTE, 0);
            calendarDataInicio.set(Calendar.SECOND, 0);
            calendarDataInicio.set(Calendar.MILLISECOND, 0);
            calendarDataFim.set(Calendar.HOUR_OF_DAY, 23);
            calendarDataFim.set(Calendar.MINUTE, 59);
            calendarDataFim.set(Calendar.SECOND, 59);
            calendarDataFim.set(Calendar.MILLISECOND, 0);
            atestadoDTO.setDataInicioStr(DateHelper.formatDateToString(calendarDataInicio.getTime(), DateHelper.DATE_HOUR));
            atestadoDTO.setDataFimStr(DateHelper.formatDateToString(calendarDataFim.getTime(), DateHelper.DATE_HOUR));
        }
        else {
            // Unchecked means hours (HORAS). Both calendars keep their dates but take the current
            // clock hour, minute and second, and both hour labels show it. On the same day start
            // then equals end, so onClickConcluir refuses until one time is changed.
            Calendar calendar = Calendar.getInstance();

            calendarDataInicio.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
            calendarDataInicio.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
            calendarDataInicio.set(Calendar.SECOND, calendar.get(Calendar.SECOND));

            calendarDataFim.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
            calendarDataFim.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
            calendarDataFim.set(Calendar.SECOND, calendar.get(Calendar.SECOND));

            AdjustmentHelper.updateSelectedTime(this, textViewHoraInicio, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            AdjustmentHelper.updateSelectedTime(this, textViewHoraFim, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

            atestadoDTO.setDataFimStr(DateHelper.formatDateToString(calendarDataFim.getTime(), DateHelper.DATE_HOUR));
            atestadoDTO.setDataInicioStr(DateHelper.formatDateToString(calendarDataInicio.getTime(), DateHelper.DATE_HOUR));
            atestadoDTO.setTipo(TipoLancaAtestadoEnum.HORAS);
            viewHoras.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.viewDataInicio)
    void onClickDataInicio() {
        // Opens on the current start date. The month is zero-based, as in Calendar, and is written
        // back unchanged. The check runs against the old calendars before the start is
        // overwritten. Only the date fields change, so the time of day set earlier is kept.
        new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            // Se a data inicial selecionada for maior que a final, atualizamos a data final com a data
            // escolhida para a inicial.
            if (DateHelper.isInitialDateInvalid(dayOfMonth, month, year, calendarDataInicio, calendarDataFim)) {
                calendarDataFim.set(Calendar.YEAR, year);
                calendarDataFim.set(Calendar.MONTH, month);
                calendarDataFim.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                textViewDataFim.setText(DateHelper.formatDateToString(calendarDataFim.getTime(), DateHelper.EXTENSIVE_DAY_MONTH));
                atestadoDTO.setDataFimStr(DateHelper.formatDateToString(calendarDataFim.getTime(), DateHelper.DATE_HOUR));
            }

            calendarDataInicio.set(Calendar.YEAR, year);
            calendarDataInicio.set(Calendar.MONTH, month);
            calendarDataInicio.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            textViewDataInicio.setText(DateHelper.formatDateToString(calendarDataInicio.getTime(), DateHelper.EXTENSIVE_DAY_MONTH));
            atestadoDTO.setDataInicioStr(DateHelper.formatDateToString(calendarDataInicio.getTime(), DateHelper.DATE_HOUR));

        }, calendarDataInicio.get(Calendar.YEAR), calendarDataInicio.get(Calendar.MONTH), calendarDataInicio.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.viewDataFim)
    void onClickDataFim() {
        // Mirror of onClickDataInicio for the end date. A conflicting choice drags the start date
        // to the same day instead.
        new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            // Se a data final selecionada for menor que a inicial, atualizamos a data inicial com a
            // data escolhida para a final.
            if (DateHelper.isFinalDateInvalid(dayOfMonth, month, year, calendarDataInicio, calendarDataFim)) {
                calendarDataInicio.set(Calendar.YEAR, year);
                calendarDataInicio.set(Calendar.MONTH, month);
                calendarDataInicio.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                textViewDataInicio.setText(DateHelper.formatDateToString(calendarDataInicio.getTime(), DateHelper.EXTENSIVE_DAY_MONTH));
                atestadoDTO.setDataInicioStr(DateHelper.formatDateToString(calendarDataInicio.getTime(), DateHelper.DATE_HOUR));
            }

            calendarDataFim.set(Calendar.YEAR, year);
            calendarDataFim.set(Calendar.MONTH, month);
            calendarDataFim.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            textViewDataFim.setText(DateHelper.formatDateToString(calendarDataFim.getTime(), DateHelper.EXTENSIVE_DAY_MONTH));
            atestadoDTO.setDataFimStr(DateHelper.formatDateToString(calendarDataFim.getTime(), DateHelper.DATE_HOUR));

        }, calendarDataFim.get(Calendar.YEAR), calendarDataFim.get(Calendar.MONTH), calendarDataFim.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.viewHoraInicio)
    void onClickHoraInicio() {
        // Opens in 24-hour mode on the current start time. Only hour and minute are set, so
        // seconds from earlier changes remain in the calendar.
        new TimePickerDialog(this, (view, hourOfDay, minute) -> {
            // Se o horário inicial selecionado for maior que o final, atualizamos o horário final com
            // o horário escolhido para o inicial.
            if (DateHelper.isInitialTimeInvalid(hourOfDay, minute, calendarDataInicio, calendarDataFim)) {
                calendarDataFim.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendarDataFim.set(Calendar.MINUTE, minute);

                atestadoDTO.setDataFimStr(DateHelper.formatDateToString(calendarDataFim.getTime(), DateHelper.DATE_HOUR));
                AdjustmentHelper.updateSelectedTime(this, textViewHoraFim, hourOfDay, minute);
            }

            calendarDataInicio.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendarDataInicio.set(Calendar.MINUTE, minute);

            atestadoDTO.setDataInicioStr(DateHelper.formatDateToString(calendarDataInicio.getTime(), DateHelper.DATE_HOUR));
            AdjustmentHelper.updateSelectedTime(this, textViewHoraInicio, hourOfDay, minute);
        }, calendarDataInicio.get(Calendar.HOUR_OF_DAY), calendarDataInicio.get(Calendar.MINUTE), true).show();
    }

    @OnClick(R.id.viewHoraFim)
    void onClickHoraFim() {
        // Mirror of onClickHoraInicio for the end time. A conflicting choice moves the start time
        // to the same hour and minute.
        new TimePickerDialog(this, (view, hourOfDay, minute) -> {
            // Se o horário final selecionado for menor que o inicial, atualizamos o horário inicial com
            // o horário escolhido para o final.
            if (DateHelper.isFinalTimeInvalid(hourOfDay, minute, calendarDataInicio, calendarDataFim)) {
                calendarDataInicio.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendarDataInicio.set(Calendar.MINUTE, minute);

                atestadoDTO.setDataInicioStr(DateHelper.formatDateToString(calendarDataInicio.getTime(), DateHelper.DATE_HOUR));
                AdjustmentHelper.updateSelectedTime(this, textViewHoraInicio, hourOfDay, minute);
            }

            calendarDataFim.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendarDataFim.set(Calendar.MINUTE, minute);

            atestadoDTO.setDataFimStr(DateHelper.formatDateToString(calendarDataFim.getTime(), DateHelper.DATE_HOUR));
            AdjustmentHelper.updateSelectedTime(this, textViewHoraFim, hourOfDay, minute);
        }, calendarDataFim.get(Calendar.HOUR_OF_DAY), calendarDataFim.get(Calendar.MINUTE), true).show();
    }

    @OnClick(R.id.buttonContinuar)
    public void onClickConcluir() {
        // Validation uses the calendars, not the DTO strings. A whole-day range such as 00:00 to
        // 23:59 on the same day passes. Equal instants are rejected because the test is <=.
        long horaLancamentoInicio = DateHelper.getTimeWithoutSeconds(this.calendarDataInicio.getTime());
        long horaLancamentoFim = DateHelper.getTimeWithoutSeconds(this.calendarDataFim.getTime());

        if (horaLancamentoFim <= horaLancamentoInicio) {
            Utils.showAlert(this, getString(R.string.error_invalid_date));

            // Focus is requested on both date labels after the alert, ending on the end date.
            textViewDataInicio.requestFocus();
            textViewDataFim.requestFocus();
            return;
        }

        try {
            // The note is optional. An empty field is sent as an empty observation.
            String justificativa = txtJustificativa.getText().toString().isEmpty() ? "" : txtJustificativa.getText().toString();

            atestadoDTO.setObservacao(justificativa);

            // Fills a DTO string from its calendar only if neither configuraView nor any handler
            // has set it yet. Strings already written are kept as they are.
            if (atestadoDTO.getDataFimStr() == null)
                this.atestadoDTO.setDataFimStr(DateHelper.formatDateToString(calendarDataFim.getTime(), DateHelper.DATE_HOUR));
            if (atestadoDTO.getDataInicioStr() == null)
                this.atestadoDTO.setDataInicioStr(DateHelper.formatDateToString(calendarDataInicio.getTime(), DateHelper.DATE_HOUR));



            // Connectivity is tested only when the user confirms. If the device is offline, an
            // alert is shown and nothing is sent; pressing continue again repeats the whole check.
            // The negative button just dismisses.
            Utils.showAlert(this, getString(R.string.confirmar_envio_compensacao_horas), (dialog, i) -> {
                if(!Utils.isDeviceOnline(this)){
                    Utils.showAlert(this, getString(R.string.general_erro_de_conexao));
                    return;
                }
                enviaCompensacaoHoras();
            }, (dialog, i) -> dialog.dismiss());
        } catch (Exception e) {
            // A failure while preparing the DTO is only printed, with no alert to the user.
            e.printStackTrace();
        }
    }

    /**
     * Runs the send through the base activity's executeTask. run stores the response in the task's
     * field, and onFinally reads it to choose the message.
     */
    private void enviaCompensacaoHoras() {
        executeTask(new LoadingTaskExecutor() {
            private BaseResponseDTO baseResponseDTO;

            @Override
            public void run() {
                baseResponseDTO = atestadoBusiness.sendCompensacaoHoras(findLoggedFuncionario(), atestadoDTO);
            }

            @Override
            public void onFinally() {
                // A null response shows the generic error, a failed one shows the server's
                // message, and only success closes the screen, once its alert is acknowledged.
                if (baseResponseDTO != null) {
                    if (baseResponseDTO.isSuccess()) {
                        Utils.showAlert(LancamentoCompensacaoHoras.this, getString(R.string.lancamento_compensacao_enviado), (dialog, which) -> {
                            LancamentoCompensacaoHoras.this.finish();
                        });
                    } else {
                        Utils.showAlert(LancamentoCompensacaoHoras.this, baseResponseDTO.message);
                    }
                } else {
                    String erro = getString(R.string.general_error);
                    Utils.showAlert(LancamentoCompensacaoHoras.this, erro);
                }
            }
        });
    }
}
