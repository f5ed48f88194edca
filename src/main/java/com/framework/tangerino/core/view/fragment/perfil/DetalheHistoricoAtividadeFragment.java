/*
 * Shows one day's activities as a list plus a map of their entry locations, or an empty-state
 * message when there are none. The list comes in through setContent before the view is bound.
 * onBindView then either hides the list and map and shows the message, or attaches a map child
 * fragment and builds the list adapter. The map fragment's asynchronous callback, onMapReady,
 * stores the map, centres it on the first item and pins every valid entry location. Item clicks
 * move the camera through the shared map field, which stays null until that callback runs.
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
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;
import com.framework.tangerino.R;
import com.framework.tangerino.core.model.wsclient.dto.DetalheAtividadeDTO;
import com.framework.tangerino.core.view.adapter.AtividadeDiariaAdapter;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class DetalheHistoricoAtividadeFragment extends BaseFragment implements OnMapReadyCallback {

    @BindView(R.id.textViewErro)
    protected TextView textViewErro;
    @BindView(R.id.recyclerViewAtividade)
    protected RecyclerView recyclerViewAtividade;
    @BindView(R.id.contentMapAtividades)
    protected View contentMap;
    /**
     * Starts as an empty list, so onBindView shows the empty-state message when setContent is
     * never called; setContent replaces it by reference.
     */
    private List<DetalheAtividadeDTO> detalheAtividadeDTOS = new ArrayList<>();

    /**
     * Assigned only in onMapReady, so it is null while the map is still loading; item clicks check
     * for that before moving the camera.
     */
    private GoogleMap map = null;

    @Override
    protected void onBindView(View view) {

        // The list is read only at this point, so setContent has to run before the view is bound
        // for the items to appear.
        if(ObjectUtils.isNotEmptyOrNull(detalheAtividadeDTOS)){

            carregaMapFragment();

            // The adapter instance is not stored; this code supplies only the click behaviour.
            new AtividadeDiariaAdapter(getActivity(), recyclerViewAtividade, detalheAtividadeDTOS) {
                @Override
                public void onItemClick(DetalheAtividadeDTO item) {

                    // A click centres the camera at zoom 15 on the item's entry coordinates; when
                    // the coordinates fail the check, or the map is not ready, the camera stays
                    // where it is.
                    boolean localizacaoValida = Utils.isLatitudeAndLongitudeValid(item.getLatitudeEntrada(), item.getLongitudeEntrada());

                    if (map != null && localizacaoValida) {
                        LatLng origin = new LatLng(item.getLatitudeEntrada(), item.getLongitudeEntrada());
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(origin, 15));
                    }
                }
            };

        }else{
            textViewErro.setText(getString(R.string.sem_atividades));
            recyclerViewAtividade.setVisibility(View.GONE);
            textViewErro.setVisibility(View.VISIBLE);
            contentMap.setVisibility(View.GONE);
        }


    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        try {
            map = googleMap;

            // Permission is requested only when both fine and coarse location are denied. The
            // method then returns before adding any markers, but map is already set, so item
            // clicks can still move the camera.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                return;
            }

            map.setMyLocationEnabled(true);
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.getUiSettings().setCompassEnabled(true);
            map.getUiSettings().setMapToolbarEnabled(true);

            if (ObjectUtils.isNotEmptyOrNull(detalheAtividadeDTOS) && map != null) {

                LatLng origin = null;

                // The initial camera position uses only the first item; if its location is invalid
                // the camera is not moved, even when later items have valid coordinates.
                Double lat = detalheAtividadeDTOS.get(0).getLatitudeEntrada();
                Double longit = detalheAtividadeDTOS.get(0).getLongitudeEntrada();

                boolean localizacaoValida = Utils.isLatitudeAndLongitudeValid(lat, longit);
                if (localizacaoValida) {
                    origin = new LatLng(lat, longit);
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(origin, 15));
                }


                // Each item with valid entry coordinates gets a pin titled with its activity name;
                // invalid ones are skipped, so three items with the second one invalid produce two
                // pins.
                for (DetalheAtividadeDTO item : detalheAtividadeDTOS) {

                    lat = item.getLatitudeEntrada();
                    longit = item.getLongitudeEntrada();

                    localizacaoValida = Utils.isLatitudeAndLongitudeValid(lat, longit);

                    if (!localizacaoValida) {
                        continue;
                    }
                    map.addMarker(new MarkerOptions().position(new LatLng(lat, longit))
                            .title(item.getNomeAtividade())
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_pin_atividade)));
                }

            }


        } catch (Exception e) {
            // Any failure while setting up the map is printed and swallowed, so markers added
            // before the failure stay on the map.
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_detalhe_historico_atividade;
    }

    /**
     * Stores the given list without copying it and returns this so the call can be chained; it
     * must run before onBindView reads the list.
     */
    public DetalheHistoricoAtividadeFragment setContent(List<DetalheAtividadeDTO> detalheAtividadeDTOS) {
        this.detalheAtividadeDTOS = detalheAtividadeDTOS;
        return this;
    }

    /**
     * Replacing the container's content swaps out any earlier map fragment. The commit is not
     * immediate, and getMapAsync delivers the map later to onMapReady with this fragment as the
     * callback.
     */
    private void carregaMapFragment() {

        try {
            SupportMapFragment mapFragment = new SupportMapFragment();

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.contentMapAtividades, mapFragment);
            transaction.commit();

            mapFragment.getMapAsync(this);
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }
}
