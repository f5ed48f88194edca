/*
 * Wraps AnexoDAO to create, look up and delete Anexo records and their local files. setupAnexo
 * builds and saves a new record, deriving its file name and remote URL from the local path, and
 * the lookups pass straight through to the DAO. Deletion depends on the sincronizado flag:
 * deleteAnexo and its list and Ponto variants act only on synced records, forceDeleteAnexo ignores
 * the flag, and deleteFileAnexoSync removes files of synced records but keeps their rows.
 */
package com.framework.tangerino.anexo.business;

import com.framework.library.di.Inject;
import com.framework.library.util.ObjectUtils;
import com.framework.library.util.enums.TipoAnexoEnum;
import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.anexo.dao.AnexoDAO;
import com.framework.tangerino.anexo.entity.Anexo;
import com.framework.tangerino.core.model.entity.Checkin;
import com.framework.tangerino.core.model.entity.Ponto;
import com.framework.tangerino.ordemServico.model.entity.Tarefa;
import com.framework.tangerino.quiz.model.entity.QuestionAnswer;
import com.framework.tangerino.quiz.model.entity.QuizAnswer;

import java.io.File;
import java.util.Date;
import java.util.List;

public class AnexoBusiness {

    @Inject
    private AnexoDAO anexoDAO;

    public void createOrUpdate(Anexo entity) {
        anexoDAO.createOrUpdate(entity);
    }

    public Anexo setupAnexo(String url, boolean compress, TipoAnexoEnum type, Long idFunc) {
        Anexo anexo = new Anexo();
        anexo.setUrlLocal(url);
        anexo.setType(type);
        anexo.setDate(new Date());
        anexo.setCompressed(compress);
        // The name is ponto_android_, a 17-digit timestamp down to milliseconds, then _f and
        // idFunc; for idFunc 7 it reads ponto_android_<17 digits>_f7.
        anexo.setFileName("ponto_android_" + DateHelper.formatDateToString(new Date(), "yyyyMMddHHmmssSSS") + "_f" + idFunc);
        // The extension is the text after the last dot of urlLocal: /x/foto.jpg splits into
        // /x/foto and jpg, giving jpg; a path without a dot yields the whole path.
        String[] fileNames = anexo.getUrlLocal().split("\\.");
        anexo.setUrl("https://app-resources.example/photos/" + anexo.getFileName() + "." + fileNames[fileNames.length - 1]);
        createOrUpdate(anexo);
        return anexo;
    }

    public Anexo findAnexoById(Long idAnexo) {
        return anexoDAO.findByPK(idAnexo);
    }

    public void deleteAnexo(Anexo anexo) {
        // Null or unsynced attachments are skipped entirely, row and file alike; for a synced one
        // the file is removed before the row.
        if (ObjectUtils.isNotNull(anexo) && anexo.isSincronizado()) {
            removeAnexoFile(anexo);
            anexoDAO.delete(anexo);
        }
    }

    /**
     * Deletes only the database row, whatever its sincronizado value; the local file at urlLocal
     * stays on disk.
     */
    public void forceDeleteAnexo(Anexo anexo) {
        if (ObjectUtils.isNotNull(anexo)) {
            anexoDAO.delete(anexo);
        }
    }

    public void deleteAnexoByPonto(Ponto ponto) {
        // findAnexoByPonto returns only a synced match, or null, so this deletes at most one
        // attachment per Ponto.
        deleteAnexo(anexoDAO.findAnexoByPonto(ponto));
    }

    public void deleteAnexosByPontos(List<Ponto> pontos) {
        for (Ponto ponto : pontos) {
            deleteAnexo(anexoDAO.findAnexoByPonto(ponto));
        }
    }

    public void deleteFileAnexoSync() {
        // Rows stay in the database here; only the files behind synced attachments are removed.
        List<Anexo> anexoList = findAnexosSynced();
        for (Anexo anexo : anexoList) {
            removeAnexoFile(anexo);
        }
    }

    public void deleteAnexoList(List<Anexo> anexoList) {
        for (Anexo anexo : anexoList) {
            deleteAnexo(anexo);
        }
    }

    private void removeAnexoFile(Anexo anexo) {
        File file = new File(anexo.getUrlLocal());

        //verifica se o anexo existe localmente
        if (file.exists()) {
            file.delete();
        }
    }

    public Anexo findAnexoByQustionAnswer(QuestionAnswer questionAnswer) {
        return anexoDAO.findAnexoByQustionAnswer(questionAnswer);
    }

    public List<Anexo> findAnexosByTarefa(Tarefa tarefa) {
        return anexoDAO.findAnexosByTarefa(tarefa);
    }

    public List<Anexo> findAnexosByCheckin(Checkin checkin) {
        return anexoDAO.findAnexosByCheckin(checkin);
    }

    public List<Anexo> findAnexosByQuizAnswer(QuizAnswer quizAnswer) {
        return anexoDAO.findAnexosByQuizAnswer(quizAnswer);
    }

    public List<Anexo> findAnexosNotSynced() {
        return anexoDAO.findAnexosNotSynced();
    }

    public List<Anexo> findAnexosSynced() {
        return anexoDAO.findAnexosSynced();
    }

    public List<Anexo> findAllAnexosCheckin() {
        return anexoDAO.findAllAnexosCheckin();
    }

    public List<Anexo> findAllAnexosQuiz() {
        return anexoDAO.findAllAnexosQuiz();
    }
}
