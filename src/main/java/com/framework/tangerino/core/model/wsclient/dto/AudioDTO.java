/*
 * Bean built from an Audio, keeping its URL and formatted recording date, with tipo preset to
 * AUDIO.
 */
package com.framework.tangerino.core.model.wsclient.dto;

import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.anexo.entity.Audio;

import lombok.Data;

@Data
public class AudioDTO {

    private String url;
    private String data;
    private String tipo = "AUDIO";

    /**
     * Sole constructor, so an Audio is required; a null one throws NullPointerException.
     */
    public AudioDTO(Audio audio) {
        url = audio.getUrlAmazon();
        data = DateHelper.formatDateToString(audio.getDataGravacao(), DateHelper.DATE_HOUR);
    }
}
