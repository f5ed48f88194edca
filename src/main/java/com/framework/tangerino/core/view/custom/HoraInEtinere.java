/*
 * Lets the logged-in employee start and stop a timed in-itinere record for today, shows its start
 * time and a running chronometer, and hides itself when it does not apply. The constructors call
 * init, which inflates the layout, injects and binds fields, loads the employee and the last open
 * punch, then calls initController to decide visibility and resume or close any open record. The
 * click handlers create a record or close it, and stopping also stores a last-stop marker that
 * blocks a restart within one minute. The fields started and canShow are shared by the handlers,
 * the show methods and the chronometer listener.
 */
package com.framework.tangerino.core.view.custom;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.framework.library.di.Inject;
import com.framework.library.di.Injector;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.EmpregadorBusiness;
import com.framework.tangerino.core.model.business.PontoBusiness;
import com.framework.tangerino.core.model.dao.FuncionarioDAO;
import com.framework.tangerino.core.model.dao.InEtinereDAO;
import com.framework.tangerino.core.model.dao.UltimaInEtinereDAO;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.entity.InEtinere;
import com.framework.tangerino.core.model.entity.UltimaInEtinere;
import com.framework.tangerino.core.model.entity.UltimoPontoAberto;
import com.framework.tangerino.core.model.wsclient.PontoWsClient;

import java.util.Date;

public class HoraInEtinere extends LinearLayout {

  @Inject
  private FuncionarioDAO funcionarioDAO;

  @Inject
  private InEtinereDAO inEtinereDAO;

  @Inject
  private UltimaInEtinereDAO ultimaInEtinereDAO;

  @Inject
  private PontoBusiness pontoBusiness;

  @Inject
  private EmpregadorBusiness empregadorBusiness;

  Funcionario funcionario;

  InEtinere inEtinere;

  private PontoWsClient pontoWsClient;

  private UltimoPontoAberto ultimoPontoAberto;

  View view;

  /**
   * Read by the chronometer tick listener: once false, the next tick stops the chronometer.
   */
  boolean started = false;
  /**
   * Set only by initController; the show methods fall back to hideViews while it is false.
   */
  boolean canShow = false;

  @BindView(R.id.container_start_etinere)
  LinearLayout containerStartEtinere;

  @BindView(R.id.container_stop_etinere)
  LinearLayout containerStopEtinere;

  @BindView(R.id.txt_since_time)
  TextView sinceTime;

  @BindView(R.id.etinere_time)
  Chronometer etinereTime;

  Date startTime;

  Date endTime;

  public HoraInEtinere(Context context) {
    super(context);
    init();
  }

  public HoraInEtinere(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public void init() {
    // Inflating with this as root returns this, so view is this same layout.
    view = inflate(getContext(), R.layout.hora_etinere_layout, this);
    Injector.injectFields(this, this.getContext());

    ButterKnife.bind(view, this);

    // funcionarioDAO and inEtinereDAO are replaced with new instances after injection;
    // pontoBusiness, empregadorBusiness and ultimaInEtinereDAO keep their injected values.
    funcionarioDAO = new FuncionarioDAO();
    inEtinereDAO = new InEtinereDAO();
    pontoWsClient = new PontoWsClient();

    funcionario = funcionarioDAO.findLoggedFuncionario();

    try {
      ultimoPontoAberto = pontoBusiness.findUltimoPontoLocal(funcionario);
    } catch (Exception e) {
      e.printStackTrace();
    }

    initController();
  }

  public void initController() {

    funcionario = funcionarioDAO.findLoggedFuncionario();
    if (ObjectUtils.isNotNull(funcionario)) {
      // Shown only when no punch is currently open
      Boolean b = pontoBusiness == null ? true : ultimoPontoAberto == null ? true : ultimoPontoAberto.getDataInicioPonto() == null ? true : false;
      canShow = funcionario.isPermiteHoraInEtinere() && b;

      if (!canShow) {
        hideViews();
      }

      // Looked up whether or not the view is shown, so a hidden view can still close an open
      // record below.
      inEtinere = inEtinereDAO.findEtinereToday(funcionario);

      if (canShow) {
        if (ObjectUtils.isNotNull(inEtinere)) {
          // A record with no end date is still running, so the timer resumes from its stored start
          // time.
          if (inEtinere.getDataEnd() == null) {
            startTime = inEtinere.getDataStart();
            showStartView();
            started = true;
            startTimer();
          } else {
            showStopView();
          }
        } else {
          showStopView();
        }
      } else {
        if (ObjectUtils.isNotNull(inEtinere)) {
          if (inEtinere.getDataEnd() == null) {
            // Closing is still subject to the one-minute rule in stopEtinere, so a record younger
            // than a minute stays open and an alert is shown.
            stopEtinere();
          }
        }
      }
    }

    this.invalidate();
  }

  @OnClick(R.id.bt_start_etinere)
  protected void onClickStartEtinere() {
    if (ObjectUtils.isNotNull(funcionario)) {

      // The marker holds the end time of the last stop today; a start less than a minute after it
      // is refused, otherwise the marker is deleted and the start goes ahead.
      UltimaInEtinere etinere = ultimaInEtinereDAO.findUltimaEtinereToday(funcionario);

      if (ObjectUtils.isNotNull(etinere)) {
        boolean isMoreThanOneMinute = isMoreThanOneMinute(etinere.getData().getTime(), new Date().getTime());
        if (!isMoreThanOneMinute) {
          Utils.showAlert(containerStartEtinere.getContext(), getResources().getString(R.string.error_one_minute_inetinere));
          return;
        } else {
          ultimaInEtinereDAO.delete(etinere);
        }
      }

      showStartView();
      startTime = new Date();

      started = true;
      inEtinere = new InEtinere();
      inEtinere.setFuncionario(funcionario);
      inEtinere.setDataStart(startTime);
      boolean createOrUpdate = inEtinereDAO.createOrUpdate(inEtinere);
      if (createOrUpdate) {
        // Reloaded so inEtinere holds the persisted copy; if the save fails the unsaved local
        // object is kept.
        inEtinere = inEtinereDAO.findEtinereToday(funcionario);
      }

      startTimer();

    } else {
      Utils.showAlert(containerStartEtinere.getContext(), getResources().getString(R.string.error_employee_inetinere));
      initController();
    }
  }

  @OnClick(R.id.bt_stop_etinere)
  protected void onClickStopEtinere() {
    // The employee is re-read on every stop rather than trusting the field set in init.
    funcionario = funcionarioDAO.findLoggedFuncionario();
    if (ObjectUtils.isNull(funcionario)) {
      Utils.showAlert(containerStartEtinere.getContext(), getResources().getString(R.string.error_employee_inetinere));
      initController();
    } else {
      stopEtinere();
    }
  }

  public void stopEtinere() {
    funcionario = funcionarioDAO.findLoggedFuncionario();
    if (ObjectUtils.isNotNull(funcionario)) {
      endTime = new Date();

      inEtinere = inEtinereDAO.findEtinereToday(funcionario);

      if (ObjectUtils.isNotNull(inEtinere) && inEtinere.getDataEnd() == null) {
        // Example: start 10:00:00 and end 10:00:45 give 45000 ms, below 60000, so an alert is
        // shown and the method returns with the record open and no sync call.
        boolean isMoreThanOneMinute = isMoreThanOneMinute(inEtinere.getDataStart().getTime(), endTime.getTime());
        if (!isMoreThanOneMinute) {
          Utils.showAlert(containerStartEtinere.getContext(), getResources().getString(R.string.error_one_minute_inetinere));
          return;
        }else{
          showStopView();
          started = false;
          inEtinere.setDataEnd(endTime);
          boolean createOrUpdate = inEtinereDAO.createOrUpdate(inEtinere);
          if (createOrUpdate) {
            inEtinere = inEtinereDAO.findEtinereToday(funcionario);
            UltimaInEtinere ultimaEtinere = new UltimaInEtinere();
            ultimaEtinere.setFuncionario(funcionario);
            ultimaEtinere.setData(endTime);
            // Stored only after the record saved successfully; onClickStartEtinere checks it for
            // the one-minute restart rule.
            ultimaInEtinereDAO.createOrUpdate(ultimaEtinere);
          }
        }
      }
    }
    // Reached whenever the early return above is not taken, including when there is no employee or
    // no open record.
    pontoWsClient.sendInEtinere();
  }

  /**
   * Idle state: the start container is visible and the stop container is hidden.
   */
  public void showStopView() {
    if (!canShow) {
      hideViews();
    } else {
      containerStartEtinere.setVisibility(View.VISIBLE);
      containerStopEtinere.setVisibility(View.GONE);
    }
  }

  /**
   * Running state: the stop container is visible and the start container is hidden.
   */
  public void showStartView() {
    if (!canShow) {
      hideViews();
    } else {
      containerStopEtinere.setVisibility(View.VISIBLE);
      containerStartEtinere.setVisibility(View.GONE);
    }
  }

  public void hideViews() {
    containerStopEtinere.setVisibility(View.GONE);
    containerStartEtinere.setVisibility(View.GONE);
  }

  public void punchStarted() {
    hideViews();
    started = false;
    // stopEtinere replaces endTime with its own new Date, so this value is not the one saved.
    endTime = new Date();
    stopEtinere();
  }

  public void punchStoped() {
    showStopView();
    started = false;
  }

  public void startTimer() {
    formatTimer();
  }

  /**
   * Example: started at 10:00 and now 10:05 gives elapsed 300000 ms, so the base is set 5 minutes
   * back and the chronometer starts showing 05:00.
   */
  private void formatTimer() {
    sinceTime.setText(getResources().getString(R.string.general_as,
        DateHelper.formatDateToString(startTime, DateHelper.HOUR_MINUTE)));
    Long elapsed = new Date().getTime() - startTime.getTime();
    etinereTime.setBase(SystemClock.elapsedRealtime() - elapsed);
    Utils.formataCronometro(etinereTime);
    // Re-formats the display on each tick and stops ticking once started turns false.
    etinereTime.setOnChronometerTickListener(chronometer -> {
      if (!started) {
        etinereTime.stop();
      }
      Utils.formataCronometro(etinereTime);
    });
    etinereTime.start();
  }

  /**
   * Inclusive at exactly 60000 ms; if s2 is before s1 the difference is negative and the result is
   * false.
   */
  private boolean isMoreThanOneMinute(long s1, long s2) {
    long diff = s2 - s1;
    return diff >= (1000 * 60);
  }
}
