/*
 * Shows one day's time punches as a list with rest times and a map of their locations, or an
 * empty-state message. For a logged-in employee without activity check-in, it loads the day's
 * detail for the date in the activity intent. When that detail has punches, it sets the
 * worked-hours title and the date subtitle, computes rest times, then attaches the map and builds
 * the list. Otherwise it falls back to the list given through setContent. loadRepouso annotates
 * each punch with the gap since the previous punch. onMapReady stores the map that item clicks use
 * to move the camera.
 */
package com.framework.tangerino.core.view.fragment.perfil;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.framework.library.base.fragment.BaseFragment;
import com.framework.library.di.Inject;
import com.framework.library.util.LoadingTaskExecutor;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.business.PontoBusiness;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.wsclient.dto.DetalheHistoricoDTO;
import com.framework.tangerino.core.model.wsclient.dto.PontoDTO;
import com.framework.tangerino.core.view.adapter.HistoricoDetalhePontoAdapter;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DetalheHistoricoPontoFragment extends BaseFragment implements OnMapReadyCallback {

    @BindView(R.id.textViewErro)
    protected TextView textViewErro;
    @BindView(R.id.recyclerViewPonto)
    protected RecyclerView recyclerViewPonto;
    @BindView(R.id.contentMapPontos)
    protected View contentMap;
    /**
     * Used only on the online path, to fetch the day's detail.
     */
    @Inject
    private PontoBusiness pontoBusiness;
    /**
     * Empty by default; replaced either by setContent or by the points of the loaded detail.
     */
    private List<PontoDTO> pontoDTOList = new ArrayList<>();
    private GoogleMap map = null;
    /**
     * Written in run and read afterwards in onFinally.
     */
    private DetalheHistoricoDTO detalhe;

    @Override
    protected void onBindView(View view) {

        // Offline, nothing is loaded or shown, not even a list given through setContent; the views
        // keep their layout state.
        if (!Utils.isDeviceOnline(getActivity())) {
            return;
        }

        final Funcionario funcionario = findLoggedFuncionario();

        // A null employee, or one with activity check-in, takes the else branch and uses the list
        // passed to setContent.
        if (funcionario != null && !funcionario.isCheckinAtividade()) {
            // The date comes as text from the hosting activity's intent and is parsed with the
            // date-only format before the query.
            final String date = getActivity().getIntent().getStringExtra("action.name.data");
            LoadingTaskExecutor loadingTaskExecutor = new LoadingTaskExecutor() {
                @Override
                public void run() {
                    detalhe = pontoBusiness.findDetalhesHistoricoPonto(funcionario.getId(), funcionario.getEmpregador().getCodigoEmpregador(), DateHelper.formatStringToDate(date, DateHelper.WITHOUT_HOUR));
                }

                @Override
                public void onFinally() {

                    // A detail with an empty point list is handled the same as no detail at all.
                    if (detalhe != null && ObjectUtils.isNotEmptyOrNull(detalhe.getPontos())) {

                        // The title shows the total worked hours when present and otherwise falls
                        // back to the markings value in the same string.
                        if (ObjectUtils.isNotEmptyOrNull(detalhe.getTotalHorasTrabalhadas()))
                            setTitle(getResources().getString(R.string.activity_main_horas_trabalhadas_param, detalhe.getTotalHorasTrabalhadas()));
                        else
                            setTitle(getResources().getString(R.string.activity_main_horas_trabalhadas_param, detalhe.getMarcacoes()));

                        // The detail's date is parsed three times to fill the day, month and year
                        // slots of the subtitle.
                        setSubTitle(getResources().getString(R.string.atividades_data,
                                DateHelper.formatDateToString(DateHelper.formatStringToDate(detalhe.getData(), DateHelper.WITHOUT_HOUR), DateHelper.DAY),
                                DateHelper.formatDateToString(DateHelper.formatStringToDate(detalhe.getData(), DateHelper.WITHOUT_HOUR), DateHelper.MONTH),
                                DateHelper.formatDateToString(DateHelper.formatStringToDate(detalhe.getData(), DateHelper.WITHOUT_HOUR), DateHelper.YEAR)));

                        // Rest times are computed on the new list before the adapter is built, so
                        // each row already holds its value.
                        pontoDTOList = detalhe.getPontos();
                        loadRepouso();

                        carregaMapFragment();
                        carregaListaPonto();


                    } else {
                        // Unlike the offline-list branch, no message text is set here, so the
                        // message view shows whatever text the layout gives it.
                        recyclerViewPonto.setVisibility(View.GONE);
                        textViewErro.setVisibility(View.VISIBLE);
                        contentMap.setVisibility(View.GONE);
                    }

                }
            };

            super.executeTask(loadingTaskExecutor);
        } else {
            if (ObjectUtils.isNotEmptyOrNull(pontoDTOList)) {

                carregaMapFragment();
                carregaListaPonto();

            } else {
                textViewErro.setText(getString(R.string.sem_pontos));
                recyclerViewPonto.setVisibility(View.GONE);
                textViewErro.setVisibility(View.VISIBLE);
                contentMap.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Keeps the given list and immediately fills each point's rest time. The list must not be
     * null, because loadRepouso reads its size.
     */
    public DetalheHistoricoPontoFragment setContent(List<PontoDTO> pontoDTOList) {
        this.pontoDTOList = pontoDTOList;
        loadRepouso();
        return this;
    }

    private void carregaListaPonto() {
        new HistoricoDetalhePontoAdapter(getContext(), recyclerViewPonto, pontoDTOList) {
            @Override
            public void onItemClick(PontoDTO item) {

                // Coordinates arrive as text; empty values skip the click, and Double.parseDouble
                // throws for non-numeric text.
                if (map != null && !ObjectUtils.isEmptyOrNull(item.getLocalizacaoLatitude()) && !ObjectUtils.isEmptyOrNull(item.getLocalizacaoLongitude())) {

                    Double lat = Double.parseDouble(item.getLocalizacaoLatitude());
                    Double longit = Double.parseDouble(item.getLocalizacaoLongitude());

                    boolean localizacaoValida = Utils.isLatitudeAndLongitudeValid(lat, longit);

                    if (localizacaoValida) {
                        LatLng origin = new LatLng(lat, longit);
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(origin, 15));
                    }
                }
            }
        };
    }

    // Rest time between the end of the previous punch and the start of the current one
    private void loadRepouso() {
        // The loop starts at index 1, so the first point never gets a rest time. A pair where
        // either point is on standby is skipped, leaving the current point's rest time unchanged.
        int tam = pontoDTOList.size();
        Calendar calendar = Calendar.getInstance();
        for (int i = 1; i < tam; i++) {

            boolean sobreaviso = Utils.isPontoSobreaviso(pontoDTOList.get(i)) || Utils.isPontoSobreaviso(pontoDTOList.get(i - 1));
            if (sobreaviso) continue;

            try {
                String fimAnterior = pontoDTOList.get(i - 1).getHoraFim();
                String entradaAtual = pontoDTOList.get(i).getHoraInicio();

                // Times split on ':' into hour and minute, so "12:00" and "13:30" become hour 12
                // minute 0 and hour 13 minute 30, both set on today's date. The two millisecond
                // values are then passed to DateHelper.timeEntreDatas.
                String[] horaMinutoFim = fimAnterior.split(":");
                String[] horaMinutoEntrada = entradaAtual.split(":");

                // The shared Calendar is reset to now before each time is set, so both times fall
                // on the same day.
                calendar.setTime(new Date());
                calendar.set(Calendar.HOUR, Integer.valueOf(horaMinutoFim[0]));
                calendar.set(Calendar.MINUTE, Integer.valueOf(horaMinutoFim[1]));
                Date horarioFim = calendar.getTime();

                calendar.setTime(new Date());
                calendar.set(Calendar.HOUR, Integer.valueOf(horaMinutoEntrada[0]));
                calendar.set(Calendar.MINUTE, Integer.valueOf(horaMinutoEntrada[1]));
                Date horarioEntrada = calendar.getTime();

                String dif = DateHelper.timeEntreDatas(horarioFim.getTime(), horarioEntrada.getTime());
                pontoDTOList.get(i).setRepouso(dif);
            } catch (Exception e) {
                e.printStackTrace();
                pontoDTOList.get(i).setRepouso("");
            }

        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_detalhe_historico_ponto;
    }

    private void carregaMapFragment() {

        try {
            SupportMapFragment mapFragment = new SupportMapFragment();

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.contentMapPontos, mapFragment);
            transaction.commit();

            mapFragment.getMapAsync(this);
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            map = googleMap;

            // Permission is requested only when both fine and coarse location are denied; the
            // method then returns without markers, but map is already set for item clicks.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                return;
            }

            map.setMyLocationEnabled(true);
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.getUiSettings().setCompassEnabled(true);
            map.getUiSettings().setMapToolbarEnabled(true);

            LatLng origin;
            Double lat = null;
            Double longit = null;
            // Tracks whether the camera was already moved, so only the first point with valid
            // coordinates sets the initial view.
            Boolean posicionarCamera = false;

            if (ObjectUtils.isNotEmptyOrNull(pontoDTOList) && map != null) {

                for (PontoDTO item : pontoDTOList) {

                    // Points with empty latitude or longitude text are skipped before parsing.
                    if (!ObjectUtils.isEmptyOrNull(item.getLocalizacaoLatitude()) && !ObjectUtils.isEmptyOrNull(item.getLocalizacaoLongitude())) {

                        lat = Double.parseDouble(item.getLocalizacaoLatitude());
                        longit = Double.parseDouble(item.getLocalizacaoLongitude());
                    } else {
                        continue;
                    }

                    boolean isPosicaoValida = Utils.isLatitudeAndLongitudeValid(lat, longit);

                    if (!isPosicaoValida) {
                        continue;
                    }

                    if (!posicionarCamera) {
                        origin = new LatLng(lat, longit);
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(origin, 15));
                        posicionarCamera = true;
                    }

                    // Every valid point gets an untitled marker, including the one that positioned
                    // the camera.
                    map.addMarker(new MarkerOptions().position(new LatLng(lat, longit))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_marker)));
                }
            }
        } catch (Throwable err) {
            // Any failure, including a parse error on malformed coordinates, is printed and
            // swallowed; markers added before it remain.
            err.printStackTrace();
        }
    }
}
