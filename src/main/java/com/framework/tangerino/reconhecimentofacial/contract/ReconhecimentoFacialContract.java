package com.framework.tangerino.reconhecimentofacial.contract;

/**
 * Callbacks for a face check's outcome, keyed by attachment id, carrying either a photo URL or an
 * error message.
 */
public interface ReconhecimentoFacialContract {
    void onSuccessFacialRecognition(Long anexoId, String photoURL);
    void onErrorFacialRecognition(Long anexoId, String errorMessage);
}
