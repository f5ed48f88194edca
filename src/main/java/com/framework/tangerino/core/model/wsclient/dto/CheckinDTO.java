/*
 * Converts a Checkin entity into a flat object for the web service. It copies ids, the comment and
 * coordinates, and formats entry and exit dates with DateHelper's DATE_HOUR pattern. Valid entry
 * and exit coordinates are turned into a first address line through the Android Geocoder. Lombok's
 * @Data supplies the getters and setters the constructor uses, so the geocoding steps read back
 * the coordinates just set.
 */
package com.framework.tangerino.core.model.wsclient.dto;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.framework.library.util.Utils;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.core.model.entity.Checkin;

import java.util.List;
import java.util.Locale;

import lombok.Data;

@Data
public class CheckinDTO {

	private Long idAtividadeFuncionario;
	private String dataEntradaString;
	private Double longitudeEntrada;
	private String dataSaidaString;
	private String enderecoEntrada;
	private String enderecoSaida;
	private Double latitudeEntrada;
	private Double longitudeSaida;
	private Double latitudeSaida;
	private Long idFuncionario;
	private String comentario;
	private Long id;

	public CheckinDTO(Context context, Checkin checkin) {
		this.setId(checkin.getIdWeb());
		this.setComentario(checkin.getComentario());
		if (checkin.getFuncionario() != null) {
			this.setIdFuncionario(checkin.getFuncionario().getId());
		}
		// The attached activity's id wins; the stored activity id is the fallback, and with
		// neither the field stays null.
		if (checkin.getAtividade() != null) {
			this.setIdAtividadeFuncionario(checkin.getAtividade().getId());;
		} else if (checkin.getIdAtividade() != null) {
			this.setIdAtividadeFuncionario(checkin.getIdAtividade());;
		}
		// Absent dates are left null instead of formatted.
		if (checkin.getDataEntrada() != null) {
			this.setDataEntradaString(DateHelper.formatDateToString(checkin.getDataEntrada(), DateHelper.DATE_HOUR));
		}
		if (checkin.getDataSaida() != null) {
			this.setDataSaidaString(DateHelper.formatDateToString(checkin.getDataSaida(), DateHelper.DATE_HOUR));
		}
		this.setLatitudeEntrada(checkin.getLatitudeEntrada());
		this.setLatitudeSaida(checkin.getLatitudeSaida());
		this.setLongitudeSaida(checkin.getLongitudeSaida());
		this.setLongitudeEntrada(checkin.getLongitudeEntrada());
		// Resolve the entry and exit coordinates into street addresses
		try {
			// Geocoding runs only when the Utils check accepts the pair; otherwise, or if the
			// lookup throws, enderecoEntrada stays null.
			if (Utils.isLatitudeAndLongitudeValid(this.getLatitudeEntrada(), this.getLongitudeEntrada())) {
				Geocoder geocoder = new Geocoder(context, Locale.getDefault());
				List<Address> addresses = geocoder.getFromLocation(this.getLatitudeEntrada(), this.getLongitudeEntrada(), 1);
				if (addresses != null && addresses.get(0) != null) {
					this.setEnderecoEntrada(addresses.get(0).getAddressLine(0));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The exit lookup has its own try block, so a failure resolving the entry address still
		// lets this one run.
		try {
			if (Utils.isLatitudeAndLongitudeValid(this.getLatitudeSaida(), this.getLongitudeSaida())) {
				Geocoder geocoder = new Geocoder(context, Locale.getDefault());
				List<Address> addresses = geocoder.getFromLocation(this.getLatitudeSaida(), this.getLongitudeSaida(), 1);
				if (addresses != null && addresses.get(0) != null) {
					this.setEnderecoSaida(addresses.get(0).getAddressLine(0));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
