/*
 * Calls the remote expense endpoints for one employee, always calling init with the employer code
 * before wsGet or wsPost. The type call replaces the local type table with the server's list. The
 * history calls turn JSON into Reembolso objects or a BaseReembolso wrapper, and sincronizaDespesa
 * posts one expense. Read failures are printed and swallowed, while sincronizaDespesa rethrows.
 */
package com.framework.tangerino.reembolso.model.wsclient;

import com.framework.library.di.Inject;
import com.framework.tangerino.core.model.entity.Funcionario;
import com.framework.tangerino.core.model.wsclient.BaseWsClient;
import com.framework.tangerino.reembolso.model.business.TipoReembolsoBusiness;
import com.framework.tangerino.reembolso.model.entity.Reembolso;
import com.framework.tangerino.reembolso.model.entity.TipoReembolso;
import com.framework.tangerino.reembolso.model.wsclient.dto.BaseReembolso;
import com.framework.tangerino.reembolso.model.wsclient.dto.DespesaDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReembolsoWsClient extends BaseWsClient {

    @Inject
    private TipoReembolsoBusiness tipoDespesaBusiness;

    public void buscaTipoDespesas(Funcionario funcionario) {

        try {

            // The employee id is passed here as text, while the history calls pass an empty string
            // and call setFuncionario first.
            init(String.valueOf(funcionario.getId()), funcionario.getEmpregador().getCodigoEmpregador());

            String json = this.wsGet("funcionarioWS/tipoDespesa/" + funcionario.getId());

            // The anonymous subclass keeps the generic List<String> type, so Gson can build a list
            // of strings from the array.
            Type type = new TypeToken<List<String>>() {
            }.getType();

            System.out.println(json);

            // remove da base de dados todos os tipos de despesa.
            tipoDespesaBusiness.removeTiposDespesa();

            // The table is already cleared at this point, so if parsing fails, or Gson returns
            // null for empty input and isEmpty throws, the local type table stays empty.
            List<String> tiposDespesa = gson.fromJson(json, type);

            if (!tiposDespesa.isEmpty()) {
                // salva a lista de tipos de despesa.
                for (String tipoDespesa : tiposDespesa) {
                    // Each new TipoReembolso has a null id, so every save inserts a row with a
                    // fresh generated id.
                    tipoDespesaBusiness.salvaTipoDespesa(new TipoReembolso(tipoDespesa));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<Reembolso> buscaHistoricoDespesas(Funcionario funcionario, Date mes) {

        try {
            setFuncionario(funcionario);

            init("", funcionario.getEmpregador().getCodigoEmpregador());

            // The path ends in the Date's epoch milliseconds, so employee 7 with a Date of
            // 86400000 ms gives funcionarioWS/despesa/7/86400000.
            String json = this.wsGet("funcionarioWS/despesa/" + funcionario.getId() + "/" + mes.getTime());

            System.out.println(json);

            Type type = new TypeToken<List<DespesaDTO>>() {
            }.getType();

            List<DespesaDTO> despesasDTO = gson.fromJson(json, type);

            List<Reembolso> despesas = new ArrayList<>();

            if (!despesasDTO.isEmpty()) {
                for (DespesaDTO despesaDTO : despesasDTO) {

                    // The passed employee is attached because the DTO constructor leaves
                    // funcionario unset. Nothing is saved locally here.
                    Reembolso despesa = new Reembolso(despesaDTO);
                    despesa.setFuncionario(funcionario);

                    despesas.add(despesa);
                }
            }

            return despesas;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after any failure, so an error looks the same as an empty history.
        return new ArrayList<>();
    }

    public void sincronizaDespesa(Reembolso despesa) {

        try {
            // The expense must already carry an employee with an employer, or this line throws and
            // the failure is rethrown below.
            init(String.valueOf(despesa.getFuncionario().getId()), despesa.getFuncionario().getEmpregador().getCodigoEmpregador());

            DespesaDTO despesaDTO = new DespesaDTO(despesa);

            String json = new Gson().toJson(despesaDTO);
            // Nothing here sets sincronizado. A failure is printed and rethrown, so the caller's
            // task ends in onError.
            String respostaJson = this.wsPost("funcionarioWS/despesa", json);

            System.out.println(respostaJson);

        } catch (Exception e) {
            e.printStackTrace();
            // Wrapped unchecked so the caller's task sees the failure without declaring checked
            // exceptions.
            throw new RuntimeException(e);
        }
    }

    /**
     * The third argument is never read. It only tells this overload apart, and this overload calls
     * the 1.2 path and returns the whole wrapper instead of a list.
     */
    public BaseReembolso buscaHistoricoDespesas(Funcionario funcionario, Date mes, Boolean param) {

        try {
            setFuncionario(funcionario);

            init("", funcionario.getEmpregador().getCodigoEmpregador());

            String json = this.wsGet("funcionarioWS/despesa/1.2/" + funcionario.getId() + "/" + mes.getTime());

            System.out.println(json);

            Type type = new TypeToken<BaseReembolso>() {
            }.getType();

            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns null on failure, so callers must check before using the result.
        return null;
    }
}
