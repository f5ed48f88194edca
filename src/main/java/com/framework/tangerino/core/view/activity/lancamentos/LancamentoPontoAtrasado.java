/*
 * Lets the user submit a back-dated clock entry: a date and time no later than now, a
 * justification chosen from a server-loaded list, an optional note and attachments. onCreate
 * starts a background load of justifications, whose onFinally builds the spinner with a
 * "Selecione" placeholder at index 0, and seeds the shared calendar with the current moment. Both
 * pickers change that calendar in place and the submit reads it. The anexos list is replaced by
 * the attachment screen's result and redrawn in onResume. On submit, checks run in a fixed order;
 * after confirmation a task uploads and sends the attachments, then posts the entry with their
 * DTOs.
 */
package com.framework.tangerino.core.view.activity.lancamentos;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.framework.library.base.activity.BaseActivity;
import com.framework.library.di.Inject;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.library.util.enums.TipoAnexoEnum;
import com.framework.library.util.helpers.DateHelper;
import com.framework.library.util.location.LocationCache;
import com.framework.library.wsclient.BaseResponseDTO;
import com.framework.tangerino.R;
import com.framework.tangerino.ajustePonto.wsclient.dto.JustificativaDTO;
import com.framework.tangerino.anexo.business.AnexoBusiness;
import com.framework.tangerino.anexo.entity.Anexo;
import com.framework.tangerino.anexo.wsclient.AnexoWsClient;
import com.framework.tangerino.anexo.wsclient.dto.AnexoDTO;
import com.framework.tangerino.core.model.business.AmazonS3Business;
import com.framework.tangerino.core.model.business.PontoAtrasoBusiness;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.wsclient.dto.PontoAtrasoDTO;
import com.framework.tangerino.core.view.activity.core.AnexoPontoAtrasoActivity;
import com.framework.tangerino.core.view.adapter.JustificativaAdapter;
import com.framework.tangerino.log.model.business.LogTangerinoBusiness;
import com.framework.tangerino.log.utils.LogTipo;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LancamentoPontoAtrasado extends BaseActivity {

    @BindView(R.id.textViewData)
    protected TextView textViewData;

    @BindView(R.id.textViewHora)
    protected TextView textViewHora;

    @BindView(R.id.justificativa_text)
    protected EditText textJustificativa;

    @BindView(R.id.bt_add_anexo)
    protected LinearLayout btAddAnexo;

    @BindView(R.id.spinnerJustificativa)
    protected Spinner spinnerJustificativa;

    @BindView(R.id.scroll_view)
    protected ScrollView scrollView;

    @BindView(R.id.number_anexos)
    protected RelativeLayout numberAnexos;

    @BindView(R.id.txt_number_anexos)
    protected TextView txtNumberAnexos;

    @BindView(R.id.container_anexos)
    protected LinearLayout containerAnexos;

    @Inject
    PontoAtrasoBusiness pontoAtrasoBusiness;

    @Inject
    private LogTangerinoBusiness logTangerino;

    @Inject
    private AnexoBusiness anexoBusiness;

    @Inject
    private AnexoWsClient anexoWsClient;

    @Inject
    private AmazonS3Business amazonS3Business;

    private LayoutInflater inflater;

    /**
     * Holds the chosen date and time. onClickData and onClickHora change this one object and
     * onClickContinuar formats it, so updateCalendarTime must set it in onCreate before any picker
     * can open.
     */
    private Calendar calendar;

    /**
     * Set only by changeSpinnerData, so it stays null until the spinner reports a selection;
     * onClickContinuar reads its required-attachment and required-note flags.
     */
    private JustificativaDTO justificativaSelecionada;

    /**
     * Replaced by the background load. setupSpinner then inserts the placeholder at index 0, so
     * real justifications sit at positions 1..n.
     */
    protected List<JustificativaDTO> justificativas = new ArrayList<>();
    protected JustificativaAdapter adapter;
    Funcionario funcionario;

    /**
     * Positions in this list match the rows in containerAnexos and the tags on their remove
     * buttons.
     */
    private List<Anexo> anexos = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_lancamento_ponto_atrasado;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTitle(getString(R.string.lancar_ponto_em_atraso));
            enableBackButtonActionBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept for populateContainerAnexo, which inflates one row per attachment.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        funcionario = findLoggedFuncionario();
        // Asynchronous, so the spinner is filled later, while updateCalendarTime runs at once and
        // sets the date and time texts.
        loadSpinnerData();
        updateCalendarTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume rebuilds the attachment rows from anexos, so the rows match the list after
        // returning from the attachment screen.
        btAddAnexo.setVisibility(View.VISIBLE);
        loadListAnexos();
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When a hardware keyboard becomes available, scroll to the bottom; post defers the scroll
        // until the ScrollView has laid out under the new configuration.
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            scrollView.post(new Runnable() {
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }

    /**
     * Clears the container and inflates one row per attachment, passing indexes 0..n-1 so each
     * remove button knows its position.
     */
    private void loadListAnexos() {
        containerAnexos.removeAllViews();
        int x = 0;
        for (Anexo anexo : anexos) {
            populateContainerAnexo(anexo, x);
            x++;
        }
    }

    private void populateContainerAnexo(Anexo anexo, int x) {
        View view = inflater.inflate(R.layout.item_ponto_anexo, null);
        ImageView imgAnexo = view.findViewById(R.id.img_anexo);
        ImageView btRemoverAnexo = view.findViewById(R.id.bt_remover_anexo);
        TextView txtNameAnexo = view.findViewById(R.id.txt_name_anexo);

        // The row is 80 pixels high with a 10 pixel bottom margin, because LayoutParams sizes are
        // in pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80);
        layoutParams.setMargins(0, 0, 0, 10);
        view.setLayoutParams(layoutParams);

        // The tag holds the attachment's position in the list
        btRemoverAnexo.setTag(x);
        btRemoverAnexo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming removes the element at the tagged index, then rebuilds every row so
                // the tags are renumbered; with three rows, removing tag 1 leaves two rows tagged
                // 0 and 1.
                int index = (int) v.getTag();
                Utils.showAlert(LancamentoPontoAtrasado.this, getString(R.string.lancamento_ponto_remov_anexo), getString(R.string.lacamento_ponto_question_anexo), getString(R.string.lancamento_ponto_sim), getString(R.string.lancamento_ponto_nao), (dialog, id) -> {
                    anexos.remove(index);
                    loadListAnexos();
                }, (dialog, id) -> {
                    dismissLoading();
                });
            }
        });
        // Images are loaded from their local path as a half-size thumbnail; every other type shows
        // the bundled PDF drawable.
        if (anexo.getType() == TipoAnexoEnum.IMAGEM) {
            Glide.with(this).load(anexo.getUrlLocal()).thumbnail(0.5f).into(imgAnexo);

        } else {
            Glide.with(this).load(R.drawable.pdf_img_anexo).into(imgAnexo);
        }

        // Shows the file name when the local file exists, otherwise the type's name; a null path
        // makes the File constructor throw NullPointerException, which the catch turns into the
        // same fallback.
        try {
            File arquivo = new File(anexo.getUrlLocal());
            if (arquivo.exists()) {
                txtNameAnexo.setText(arquivo.getName());
            } else {
                txtNameAnexo.setText(anexo.getType().getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
            txtNameAnexo.setText(anexo.getType().getName());
        }
        this.containerAnexos.addView(view);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }


    @SuppressLint("StaticFieldLeak")
    public void loadSpinnerData() {
        // Fetches the justifications off the UI thread. Offline, the fetch is skipped and the list
        // stays as it was, empty at first; onError swaps in an empty list. onFinally builds the
        // spinner in both cases.
        executeTask(new LoadingTaskExecutor() {
            @Override
            public void run() {
                if (Utils.isDeviceOnline(LancamentoPontoAtrasado.this)) {
                    justificativas = pontoAtrasoBusiness.listaJustificativas(funcionario);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                justificativas = new ArrayList<>();
            }

            @Override
            public void onFinally() {
                setupSpinner();
            }
        }, true);
    }

    public void setupSpinner() {
        // An empty or null list shows a server-error snackbar for 5000 ms. The spinner is still
        // built below, holding only the placeholder.
        if (justificativas == null || justificativas.size() == 0) {
            Snackbar snackbar = Snackbar.make(getContent(), R.string.erro_servidor, 5000);
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            snackbar.setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    snackbar.dismiss();
                }
            });
            // The snackbar is centred by setting gravity on its layout params before it is shown.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbar.getView().getLayoutParams();
            params.gravity = Gravity.CENTER;
            snackbar.show();
        }
        if (justificativas == null) {
            justificativas = new ArrayList<>();
        }
        // Placeholder entry shown until a justification is chosen
        JustificativaDTO justificativaDTO = new JustificativaDTO(0L, "Selecione", false, false);
        // Inserting at index 0 changes the loaded list itself, shifting every real entry up by
        // one.
        justificativas.add(0, justificativaDTO);
        adapter = new JustificativaAdapter(this, R.layout.ponto_atraso_item, justificativas);
        spinnerJustificativa.setAdapter(adapter);
        spinnerJustificativa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                changeSpinnerData(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Scrolls to the bottom when the note field gains focus, and on each edit, so the field
        // stays visible above the keyboard.
        textJustificativa.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scrollView.post(new Runnable() {
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
            }
        });

        textJustificativa.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                scrollView.post(new Runnable() {
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                scrollView.post(new Runnable() {
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Position indexes the same list the adapter holds, placeholder included. The note field is
     * shown only when the justification requires a note; hiding it keeps its text, and
     * onClickContinuar still sends that text as the observation.
     */
    public void changeSpinnerData(int position) {
        justificativaSelecionada = justificativas.get(position);
        if (justificativaSelecionada.isObservacaoRequired()) {
            textJustificativa.setVisibility(View.VISIBLE);
        } else {
            textJustificativa.setVisibility(View.GONE);
        }
        scrollView.post(()-> scrollView.fullScroll(ScrollView.FOCUS_DOWN));
    }

    @OnClick(R.id.bt_add_anexo)
    public void onClickAcaoAtividadeAdicionarAnexo() {
        // Sends the current attachments to the attachment screen so it starts from them, plus
        // whether the employee requires a photo (false when no employee is logged in).
        Intent iLaunchAnexoPontoAtraso = new Intent(this, AnexoPontoAtrasoActivity.class);
        iLaunchAnexoPontoAtraso.putExtra("list_anexos", (Serializable) anexos);
        iLaunchAnexoPontoAtraso.putExtra("funcionarioExigeFoto", funcionario != null && funcionario.isExigeFotoPontoAtraso());
        startActivityForResult(iLaunchAnexoPontoAtraso, 123);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 123 whose extras hold "anexos" replaces the whole list, and the rows
        // are redrawn; any other result leaves the list as it was.
        if (resultCode == 123) {
            anexos = (List<Anexo>) data.getExtras().getSerializable("anexos");
            loadListAnexos();
        }
    }

    /**
     * Runs inside the submit task. Each attachment not yet synced is uploaded first, and the
     * returned Anexo is used from then on. Its DTO is then sent; on success it is marked synced
     * and saved, so a later attempt skips the upload. Every DTO is returned even when its send
     * reported false. An empty or null list returns an empty list.
     */
    final List<AnexoDTO> sendAnexo() {
        try {
            List<AnexoDTO> anexosDTO = new ArrayList<>();
            if (ObjectUtils.isNotEmptyOrNull(anexos)) {
                System.out.println("#sync anexos não sincronizados " + anexos.size());
                for (Anexo aux : anexos) {
                    if (!aux.isSincronizado()) {
                        aux = amazonS3Business.upload(aux);
                    }
                    AnexoDTO anexoDTO = new AnexoDTO(aux);
                    boolean sucesso = anexoWsClient.sendAnexo(anexoDTO);
                    if (sucesso) {
                        aux.setSincronizado(true);
                        anexoBusiness.createOrUpdate(aux);
                    }
                    anexosDTO.add(anexoDTO);
                }
            }
            return anexosDTO;

        } catch (Exception e) {
            logTangerino.logError(LogTipo.RASTREAMENTO, e);
            // Any exception, whether in an upload or in a send, is rethrown, so the entry is not
            // sent without its attachments and the screen shows the general error.
            throw new RuntimeException(e);
        }
    }

    @OnClick(R.id.bt_remover_anexos)
    public void removerAnexos() {
        // Confirming empties the list, redraws the container and hides the attachment count badge.
        Utils.showAlert(LancamentoPontoAtrasado.this, getString(R.string.lancamento_ponto_remove_anexo), getString(R.string.lancamento_ponto_question_anexo), getString(R.string.lancamento_ponto_sim), getString(R.string.lancamento_ponto_nao), (dialog, id) -> {
            anexos.clear();
            loadListAnexos();
            this.numberAnexos.setVisibility(View.GONE);
        }, (dialog, id) -> {
            dismissLoading();
        });
    }

    @OnClick(R.id.viewData)
    void onClickData() {
        DatePickerDialog dpd;
        // An alias of this.calendar, not a copy, so picking a date changes the shared calendar
        // directly and keeps its hour and minute.
        Calendar dateSelecionada = this.calendar;
        dpd = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            dateSelecionada.set(Calendar.YEAR, year);
            dateSelecionada.set(Calendar.MONTH, month);
            dateSelecionada.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // The kept time can move the moment into the future. Example: 23:00 was chosen on a
            // past day, and today is then picked at 10:00. The calendar is reset to now and the
            // time text updated to match.
            if (dateSelecionada.getTime().after(new Date())) {
                dateSelecionada.setTime(new Date());
                atualizaHoraSelecionada(dateSelecionada.get(Calendar.HOUR_OF_DAY), dateSelecionada.get(Calendar.MINUTE));
            }
            textViewData.setText(DateHelper.formatDateToString(dateSelecionada.getTime(), DateHelper.WITHOUT_HOUR));
        }, dateSelecionada.get(Calendar.YEAR), dateSelecionada.get(Calendar.MONTH), dateSelecionada.get(Calendar.DAY_OF_MONTH));
        // Days after today cannot be picked at all.
        dpd.getDatePicker().setMaxDate(new Date().getTime());
        dpd.show();
    }

    @OnClick(R.id.viewHora)
    void onClickHora() {
        TimePickerDialog timePickerDialog;
        timePickerDialog = new TimePickerDialog(this, (view, hourOfDay, minute) -> {
            Calendar horaAgora = Calendar.getInstance();
            horaAgora.setTime(new Date());
            // On the current day a time in the future is rejected
            if (calendar.get(Calendar.YEAR) == horaAgora.get(Calendar.YEAR)
                    && calendar.get(Calendar.DAY_OF_YEAR) == horaAgora.get(Calendar.DAY_OF_YEAR)) {
                // Example with the clock at 14:30: 15:00 is refused here, 14:31 by the minute
                // check below, and 14:30 is accepted. A refusal leaves the calendar unchanged.
                if (hourOfDay > horaAgora.get(Calendar.HOUR_OF_DAY)) {
                    Utils.showAlert(this, getString(R.string.selecione_uma_data_anterior));
                    return;
                }
                if (hourOfDay >= horaAgora.get(Calendar.HOUR_OF_DAY)) {
                    if (minute > horaAgora.get(Calendar.MINUTE)) {
                        Utils.showAlert(this, getString(R.string.selecione_uma_data_anterior));
                        return;
                    }
                }
            }
            // The hour and minute are written into the shared calendar only after the checks pass;
            // the date part is untouched.
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            atualizaHoraSelecionada(hourOfDay, minute);
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }

    @OnClick(R.id.buttonContinuar)
    void onClickContinuar() {
        try {
            // Checks run in order: connection, a real justification, the employee's photo rule,
            // the justification's attachment rule, then its note rule. Each one stops at the first
            // alert.
            if (!Utils.isDeviceOnline(this)) {
                Utils.showAlert(this, getString(R.string.general_erro_de_conexao));
                return;
            }
            // The placeholder is recognised by its description text, not by its position.
            if (((JustificativaDTO) spinnerJustificativa.getSelectedItem()).getDescricao().equals("Selecione")) {
                Utils.showAlert(this, getString(R.string.selecione_justificativa));
                return;
            }
            if (this.funcionario != null && this.funcionario.isExigeFotoPontoAtraso() && this.anexos.size() == 0) {
                Utils.showAlert(this, getString(R.string.ponto_atraso_exige_foto));
                return;
            }
            if (justificativaSelecionada.isAnexoRequired() && this.anexos.size() == 0) {
                Utils.showAlert(this, getString(R.string.anexo_justificativa));
                return;
            }
            if (justificativaSelecionada.isObservacaoRequired() && textJustificativa.getText().toString().isEmpty()) {
                Utils.showAlert(this, getString(R.string.obs_justificativa));
                textJustificativa.requestFocus();
                return;
            }
            // The entry is built only on confirmation and only when an employee is logged in; with
            // no employee, confirming does nothing.
            Utils.showAlert(this, getString(R.string.confirmar_envio_atestado), (dialog, which) -> {
                if (funcionario != null) {
                    PontoAtrasoDTO dto = new PontoAtrasoDTO();
                    dto.setIdFuncionario(funcionario.getId());
                    // The date and time both come from the shared calendar, formatted with the
                    // DATE_HOUR pattern.
                    dto.setDataStr(DateHelper.formatDateToString(calendar.getTime(), DateHelper.DATE_HOUR));
                    dto.setIdJustificativa(justificativaSelecionada.getId());
                    dto.setObservacao(textJustificativa.getText().toString());
                    // Coordinates are added only when the cached location passes
                    // Utils.isLocationValid; otherwise latitude and longitude stay unset.
                    Location location = LocationCache.getInstance().getLocation();
                    if (Utils.isLocationValid(location)) {
                        dto.setLatitude(location.getLatitude());
                        dto.setLongitude(location.getLongitude());
                    }

                    executeTask(new LoadingTaskExecutor() {
                        private BaseResponseDTO baseResponseDTO;

                        @Override
                        public void run() {
                            // Attachments must be sent before the entry so their DTOs can go with
                            // it; if sendAnexo throws, the entry is never sent.
                            List<AnexoDTO> anexosDTO = sendAnexo();
                            dto.setAnexos(anexosDTO);
                            baseResponseDTO = pontoAtrasoBusiness.enviaLancamentoPontoAtraso(funcionario, dto);
                        }

                        @Override
                        public void onFinally() {
                            // A null response, as when run did not reach the send, shows the
                            // general error; a failed response shows the server's message.
                            if (baseResponseDTO != null) {
                                if (baseResponseDTO.isSuccess()) {
                                    // On success the screen closes only when the user dismisses
                                    // the confirmation alert.
                                    Utils.showAlert(LancamentoPontoAtrasado.this, getString((R.string.lancamento_ponto_enviado)), (dialog, which) -> {
                                        finish();
                                    });
                                } else {
                                    Utils.showAlert(LancamentoPontoAtrasado.this, baseResponseDTO.message);
                                }
                            } else {
                                Utils.showAlert(LancamentoPontoAtrasado.this, getString(R.string.general_error));
                            }
                        }
                    });
                }
            }, (dialog, id) -> {
                dialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the shared calendar to now and shows that date and time.
     */
    private void updateCalendarTime() {
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        textViewData.setText(DateHelper.formatDateToString(calendar.getTime(), DateHelper.WITHOUT_HOUR));
        atualizaHoraSelecionada(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    /**
     * Pads hour and minute to two digits each, so (9, 5) shows "09:05" and (14, 30) shows "14:30".
     */
    private void atualizaHoraSelecionada(int hourOfDay, int minute) {
        try {
            String hour;
            String min;
            if (hourOfDay < 10) {
                hour = "0" + hourOfDay;
            } else {
                hour = String.valueOf(hourOfDay);
            }
            if (minute < 10) {
                min = "0" + minute;
            } else {
                min = String.valueOf(minute);
            }
            textViewHora.setText(String.format(getResources().getConfiguration().locale, "%s:%s", hour, min));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
