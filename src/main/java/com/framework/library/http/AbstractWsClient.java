/*
 * Base for web-service clients. A subclass supplies a base URL, and each call appends a relative
 * path and forwards to the HttpClient instance fetched by getName(). Credentials, employee and PIN
 * set through init, setFuncionario and setPin go to that same HttpClient rather than to this
 * object. The overloads without a stream pass null for it.
 */
package com.framework.library.http;

import com.framework.tangerino.core.model.entity.Funcionario;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.OutputStream;
import java.text.DateFormat;

public abstract class AbstractWsClient {

    protected abstract String getUrl();

    protected Gson gson = new GsonBuilder()
            .setDateFormat(DateFormat.LONG)
            .serializeNulls()
            .create();

    protected void init(String user, String pass){
        HttpClient.getInstance(getName()).init(user, pass, true);
    }

    protected void setFuncionario(Funcionario funcionario){
        HttpClient.getInstance(getName()).setFuncionario(funcionario);
    }

    protected void setPin(String pin){
        HttpClient.getInstance(getName()).setPin(pin);
    }

    protected String wsGet(String url, OutputStream out){
        // Plain concatenation: getUrl() "base/" plus url "items" gives "base/items", so exactly
        // one side must supply the separator.
        return HttpClient.getInstance(getName()).callGet(getUrl()+url, out);
    }

    protected String wsPost(String url, String postString, OutputStream out){
        return HttpClient.getInstance(getName()).callPost(getUrl()+url, postString, out);
    }

    protected String wsPut(String url, String putString){
        // Put has no stream variant and always passes null for it.
        return HttpClient.getInstance(getName()).callPut(getUrl()+url, putString, null);
    }

    protected String wsGet(String url){
        return wsGet(url, null);
    }

    protected String wsPost(String url, String postString){
        return wsPost(url, postString, null);
    }

    /**
     * Key passed to HttpClient.getInstance; all subclasses that keep this default pass the same
     * key.
     */
    protected String getName() {
        return "wsclient";
    } /*client name*/;

}
