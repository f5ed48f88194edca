/*
 * Saves and deletes Audio records through AudioDAO, using the local file path to avoid duplicate
 * rows, and looks them up by Ponto or UltimoPontoAberto.
 */
package com.framework.tangerino.anexo.business;

import com.framework.library.di.Inject;
import com.framework.tangerino.anexo.dao.AudioDAO;
import com.framework.tangerino.anexo.entity.Audio;
import com.framework.tangerino.core.model.entity.Ponto;
import com.framework.tangerino.core.model.entity.UltimoPontoAberto;

import java.util.List;

public class AudioBusiness {

    @Inject
    private AudioDAO audioDAO;

    public Audio createOrUpdate(Audio audio) {
        // Reusing the id of a stored row with the same urlLocal makes createOrUpdate update that
        // row, so saving the same path twice keeps one record instead of two.
        Audio temp = audioDAO.buscaAudioUrlLocal(audio.getUrlLocal());
        if (temp != null) {
            audio.setId(temp.getId());
        }
        audioDAO.createOrUpdate(audio);
        return audio;
    }

    public void deleteAudioList(List<Audio> listAudio){
        audioDAO.deleteList(listAudio);
    }

    public void deleteAudioListByPontos(List<Ponto> pontos){
        for(Ponto ponto : pontos){
            deleteAudioList(findAudioByPonto(ponto));
        }
    }

    public List<Audio> findAudioByUltimoPonto(UltimoPontoAberto ultimoPonto){
        return audioDAO.listAudioUltimoPonto(ultimoPonto);
    }

    public List<Audio> findAudioByPonto(Ponto ponto){
        return audioDAO.listAudioPonto(ponto);
    }
}
