/*
 * Looks up Audio rows with ORMLite by the linked UltimoPontoAberto, Checkin or Ponto, or by local
 * file path. Only SQLException is caught: it is printed, then the list methods return an empty
 * list and buscaAudioUrlLocal returns null, the same results as finding nothing.
 */
package com.framework.tangerino.anexo.dao;

import com.framework.library.dao.BaseDAO;
import com.framework.tangerino.anexo.entity.Audio;
import com.framework.tangerino.core.model.entity.Checkin;
import com.framework.tangerino.core.model.entity.Ponto;
import com.framework.tangerino.core.model.entity.UltimoPontoAberto;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AudioDAO extends BaseDAO<Audio>{

    public List<Audio> listAudioUltimoPonto(UltimoPontoAberto ultimoPonto) {
        QueryBuilder<Audio, Object> queryBuilder = getConnection().queryBuilder();
        try {
            // Matching on an entity column compares the stored foreign key with the id of the
            // UltimoPontoAberto passed in.
            return queryBuilder.where()
                    .eq("ultimoPonto", ultimoPonto)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public List<Audio> listAudioCheckin(Checkin checkin) {
        QueryBuilder<Audio, Object> queryBuilder = getConnection().queryBuilder();
        try {
            return queryBuilder.where()
                    .eq("checkin", checkin)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public List<Audio> listAudioPonto(Ponto ponto) {
        QueryBuilder<Audio, Object> queryBuilder = getConnection().queryBuilder();
        try {
            return queryBuilder.where()
                    .eq("ponto", ponto)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public Audio buscaAudioUrlLocal(String urlLocal) {
        QueryBuilder<Audio, Object> queryBuilder = getConnection().queryBuilder();
        try {
            // Returns the first row whose urlLocal equals the argument exactly;
            // AudioBusiness.createOrUpdate relies on this to find an existing record for the same
            // file.
            return queryBuilder.where()
                    .eq("urlLocal", urlLocal)
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
