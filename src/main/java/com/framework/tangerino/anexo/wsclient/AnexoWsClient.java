/*
 * Posts an attachment's metadata to the server as JSON and reports whether the reply carries
 * success set to true.
 */
package com.framework.tangerino.anexo.wsclient;

import com.framework.tangerino.anexo.wsclient.dto.AnexoDTO;
import com.framework.tangerino.core.model.wsclient.BaseWsClient;

import org.json.JSONObject;

public class AnexoWsClient extends BaseWsClient {

    public boolean sendAnexo(AnexoDTO anexoDTO) {

        try {
            
            // Returns false before any request when url is missing or neither a check-in nor a
            // task id is set.
            if( anexoDTO.getUrl() == null || (anexoDTO.getIdCheckinAtividade() == null && anexoDTO.getIdTarefa() == null) ) {
                return false;
            }

            String url = "anexoWS/salvaAnexo";
            String jsonString = gson.toJson(anexoDTO);
            String result = this.wsPost(url,"json="+jsonString);

            JSONObject json = new JSONObject(result);
            System.out.println(result);
            return json.getBoolean("success");
        } catch (Throwable t){
            t.printStackTrace();

            return false;
        }
    }
}
