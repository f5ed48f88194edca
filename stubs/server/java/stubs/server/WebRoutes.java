/*
 * Part of the stand-in back-end server (see StubServer): the web server's routes (pref url_web),
 * called by the app's *WsClient classes through HttpClient (HTTP Basic "employeeId-or-empty:employerCode",
 * headers funcionarioId/pin) and by the Retrofit clients GestorRestClient, PunchWebRestClient and
 * UseTermsRestClient.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stubs.server.StubServer.Fail;
import static stubs.server.StubServer.Punch;
import static stubs.server.StubServer.Req;
import static stubs.server.StubServer.arr;
import static stubs.server.StubServer.blank;
import static stubs.server.StubServer.bool;
import static stubs.server.StubServer.items;
import static stubs.server.StubServer.lng;
import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.str;
import static stubs.server.Timesheet.DATE_HOUR;
import static stubs.server.Timesheet.format;
import static stubs.server.Timesheet.parse;

final class WebRoutes {

    /** Punches dated more than this ahead of the server clock are rejected. */
    private static final long FUTURE_TOLERANCE = 5 * 60_000L;

    private final StubServer s;
    private final Timesheet ts;

    WebRoutes(StubServer s) {
        this.s = s;
        this.ts = s.timesheet;
    }

    void register() {
        String w = StubServer.WEB;
        // Employer: login by code, sign-up, e-mail check, password recovery, versions, server time
        s.on("POST", w + "loginws/auth/login/1.0", this::login);
        s.on("GET", w + "gestorWS/auth/versaoMinima/1.1", r -> obj("success", true,
                "data", obj("TangerinoAndroid", s.minimumVersion, "AtualAndroid", s.currentVersion)));
        s.on("POST", w + "registraws/auth/criarRegistroSimplesNew", this::signUp);
        s.on("POST", w + "pontoWS/auth/buscaDataServidorTimeZone/1.2", r -> format(System.currentTimeMillis(), DATE_HOUR));
        s.on("GET", w + "registraws/auth/checkEmail", r -> obj("registrado", s.employerByEmail(r.q("email")) != null));
        s.on("POST", w + "registraws/auth/recuperarSenha", this::recoverPassword);
        s.on("POST", w + "gestorWS/buscaMarcacoesFuncionario", this::marksByLogin);
        s.on("GET", w + "AppOnlineWS/isOnline", r -> String.valueOf(s.requireEmployer(r) != null && s.appOnline));
        // Employees
        s.on("GET", w + "loginws/auth/buscaListaFuncionarios/1.2", this::employees);
        s.on("GET", w + "loginws/auth/buscaListaFuncionarios/1.2/funcionario/{id}", this::employee);
        s.on("POST", w + "funcionarioWS/salvarFuncionarioMobile", this::saveEmployee);
        s.on("POST", w + "funcionarioWS/individual/{id}", this::individual);
        s.on("POST", w + "funcionarioWS/termoUso/{id}", this::acceptTerms);
        s.on("GET", w + "funcionarioWS/mensagem/countNovasMensagens/{id}", this::countNewMessages);
        s.on("GET", w + "funcionarioWS/mensagem/{id}", this::messages);
        s.on("POST", w + "pontoWS/verificaDispositivo", this::verifyDevice);
        s.on("POST", w + "pontoWS/cadastraDispositivo", this::registerDevice);
        // Punches and what is computed from them
        s.on("POST", w + "pontoWS/ponto/sincronizacaoPontos/1.2", this::punch);
        s.on("POST", w + "pontoWS/ponto/sincronizacaoPontos-lote/1.1", this::punchBatch);
        s.on("POST", w + "pontoWS/ponto/buscaUltimoPonto/1.1", r -> {
            JsonObject e = s.requireEmployer(r);
            return ts.last(lng(s.requireEmployeeOf(r, e), "codigo"), true);
        });
        s.on("POST", w + "pontoWS/ponto/buscaTotalHorasDia/1.1", r -> {
            JsonObject e = s.requireEmployer(r);
            return obj("totalHoras", Timesheet.hm(ts.workedToday(lng(s.requireEmployeeOf(r, e), "codigo"))));
        });
        s.on("GET", w + "pontoWS/ponto/countPorAtividade", this::history);
        s.on("GET", w + "pontoWS/ponto/countPorAtividade/detalhe", this::historyDetail);
        s.on("GET", w + "funcionarioWS/sumario/{id}", r -> ts.summary(s.requireEmployee(s.requireEmployer(r), r.paramLong(0))));
        s.on("GET", w + "gestorWS/buscaEstatisticaDiaria/1.2/detalhe", this::dailyPresence);
        s.on("GET", w + "gestorWS/buscaMarcacoesFuncionario", this::employeeMarks);
        // Requests (lançamentos)
        s.on("GET", w + "pontoWS/ponto/buscaJustificativaEdicaoManual", this::justifications);
        s.on("POST", w + "lacamentoAjusteWS/lancamentoAtestado/1.1", r -> period(r, "ATESTADO"));
        s.on("POST", w + "lacamentoAjusteWS/lancamentoCompensacaoHoras/1.1", r -> period(r, "COMPENSACAO"));
        s.on("POST", w + "lacamentoAjusteWS/lancamentoSobreaviso/1.1", r -> period(r, "SOBREAVISO"));
        s.on("POST", w + "lacamentoAjusteWS/lancamentoPontoAtraso/1.1", this::latePunch);
        s.on("POST", w + "lacamentoAjusteWS/lancamentoHoraInEtinere/1.1", this::inItinere);
        // Activities, check-ins, attachments, tracking, logs, signing
        s.on("GET", w + "atividadeFuncionarioWS", this::activities);
        s.on("POST", w + "checkinAtividadeFuncionarioWS", this::checkin);
        s.on("POST", w + "anexoWS/salvaAnexo", this::attachment);
        s.on("POST", w + "rastreamentoWS/lote", this::trackingBatch);
        s.on("POST", w + "logTangerinoWS", r -> log(r, "logTangerinoWS"));
        s.on("POST", w + "logWS/databaseapp", r -> log(r, "databaseapp"));
        s.on("PUT", w + "assinaturaDigitalWS", this::sign);
        // Work orders and expenses
        s.on("GET", w + "funcionarioWS/tarefa/{id}", this::workOrders);
        s.on("POST", w + "funcionarioWS/tarefa", this::workOrderExecution);
        s.on("GET", w + "funcionarioWS/tipoDespesa/{id}", r -> {
            JsonObject e = s.requireEmployer(r);
            s.requireEmployee(e, r.paramLong(0));
            return e.has("tiposDespesa") ? e.get("tiposDespesa") : new JsonArray();
        });
        s.on("GET", w + "funcionarioWS/despesa/{id}/{month}", r -> arr(monthExpenses(r)));
        s.on("GET", w + "funcionarioWS/despesa/1.2/{id}/{month}", this::monthExpensesWithBalance);
        s.on("POST", w + "funcionarioWS/despesa", this::saveExpense);
    }

    // ---- Employer ----

    private Object login(Req r) {
        String[] up = r.basic();
        JsonObject e = s.employerByCode(up == null ? null : up[1]);
        if (e == null) throw new Fail(401, "");
        return s.employerDto(e);
    }

    /** CadastroContaDTO: a new employer with a 5-character code, an API token and its responsible as first employee. */
    private Object signUp(Req r) {
        JsonObject in = r.jsonObject();
        String nome = str(in, "nome"), responsavel = str(in, "nomeResponsavel"), email = str(in, "email"), senha = str(in, "senha");
        if (blank(nome) || blank(responsavel) || blank(email) || blank(senha))
            throw new Fail(400, "Preencha nome da empresa, responsável, e-mail e senha.");
        if (s.employerByEmail(email) != null) throw new Fail(409, "E-mail já cadastrado.");
        JsonObject e = obj("id", s.nextId(), "nome", nome, "sobrenomeRazaoSocial", nome, "senhaFuncionario", s.newCode(),
                "userTokenApplication", StubServer.newToken(), "jornadaPadrao", true, "permitirPontoOffline", true,
                "pontoAppDispositivoAutorizado", "TODOS", "email", email, "senha", senha, "telefone", str(in, "telefone"),
                "numeroFuncionarios", str(in, "numeroFuncionarios"), "tiposDespesa", new JsonArray());
        s.employers.add(e);
        JsonObject first = newEmployee(e, obj("nome", responsavel, "email", email, "cargo", "Responsável"));
        e.addProperty("nomeNovoFuncionario", responsavel);
        e.addProperty("pinNovoFuncionario", str(first, "pin"));
        return s.employerDto(e);
    }

    private Object recoverPassword(Req r) {
        String login = str(r.jsonObject(), "login");
        if (s.employerByEmail(login) == null) return obj("success", false, "message", "E-mail não cadastrado.");
        s.logs.add(obj("origem", "recuperarSenha", "login", login, "data", format(System.currentTimeMillis(), DATE_HOUR)));
        return obj("success", true, "message", "Enviamos as instruções de acesso para " + login + ".");
    }

    /** BaseDTO with today's marks of the employee with this e-mail. */
    private Object marksByLogin(Req r) {
        String login = str(r.jsonObject(), "login");
        for (JsonObject f : s.employees)
            if (login != null && login.equalsIgnoreCase(str(f, "email"))) {
                long start = Timesheet.startOf(LocalDate.now());
                return obj("success", true, "data", ts.userGestor(f, start, System.currentTimeMillis()));
            }
        return obj("success", false, "message", "Funcionário não encontrado.");
    }

    // ---- Employees ----

    /** FuncionarioDTO with the last punch computed from the stored ones. */
    private JsonObject employeeDto(JsonObject f) {
        JsonObject dto = f.deepCopy();
        dto.add("ultimoPonto", ts.last(lng(f, "codigo"), false));
        return dto;
    }

    private Object employees(Req r) {
        JsonObject e = s.requireEmployer(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : s.employees) if (f.get("empregadorId").equals(e.get("id"))) out.add(employeeDto(f));
        return arr(out);
    }

    private Object employee(Req r) {
        JsonObject f = s.employeeIn(s.requireEmployer(r), StubServer.toLong(r.param(0)));
        return arr(f == null ? List.of() : List.of(employeeDto(f)));
    }

    private JsonObject newEmployee(JsonObject employer, JsonObject dto) {
        JsonObject f = obj("jornadaPadrao", true, "registraPonto", true, "lancarPontoManualmente", true,
                "permiteVisualizarGrupoTrabalho", true);
        for (String k : dto.keySet()) if (!dto.get(k).isJsonNull()) f.add(k, dto.get(k));
        f.addProperty("codigo", s.nextId());
        f.addProperty("pin", s.newPin(employer));
        f.add("empregadorId", employer.get("id"));
        f.addProperty("demitido", false);
        f.addProperty("empregadorAtivo", true);
        f.addProperty("termoUsoAceito", false);
        f.remove("ultimoPonto");
        s.employees.add(f);
        return f;
    }

    /** FuncionarioDTO from the manager's phone: a new employee with a new PIN. */
    private Object saveEmployee(Req r) {
        JsonObject e = s.requireEmployer(r);
        JsonObject in = r.jsonObject();
        if (blank(str(in, "nome"))) throw new Fail(400, "Informe o nome do funcionário.");
        JsonObject f = newEmployee(e, in);
        return obj("pin", str(f, "pin"), "codigo", f.get("codigo"));
    }

    private Object individual(Req r) {
        JsonObject f = s.requireEmployee(s.requireEmployer(r), r.paramLong(0));
        JsonObject in = r.jsonObject();
        s.individual.add(obj("funcionarioId", f.get("codigo"), "individual", bool(in, "individual"),
                "tokenFirebase", str(in, "tokenFirebase"), "data", format(System.currentTimeMillis(), DATE_HOUR)));
        return obj("success", true);
    }

    private Object acceptTerms(Req r) {
        JsonObject f = s.requireEmployee(s.requireEmployer(r), r.paramLong(0));
        f.addProperty("termoUsoAceito", true);
        return new JsonPrimitive(true);
    }

    /** Messages for this employee or for everyone at the employer, newest first. */
    private List<JsonObject> messagesOf(Req r) {
        JsonObject e = s.requireEmployer(r);
        JsonObject f = s.requireEmployee(e, r.paramLong(0));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : s.messages) {
            Long to = lng(m, "funcionarioId");
            if (m.get("empregadorId").equals(e.get("id")) && (to == null || to.equals(lng(f, "codigo")))) out.add(m);
        }
        out.sort(Comparator.comparing((JsonObject m) -> parse(str(m, "data"))).reversed());
        return out;
    }

    private Object messages(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : messagesOf(r))
            out.add(obj("titulo", m.get("titulo"), "mensagem", m.get("mensagem"), "data", m.get("data"),
                    "anexos", m.has("anexos") ? m.get("anexos") : new JsonArray()));
        return arr(out);
    }

    private Object countNewMessages(Req r) {
        Long since = r.qLong("lastSyncDate");
        int n = 0;
        for (JsonObject m : messagesOf(r)) if (since == null || parse(str(m, "data")) > since) n++;
        return String.valueOf(n);
    }

    /**
     * Device check at PIN login. The employer's pontoAppDispositivoAutorizado says which devices may punch:
     * "TODOS" any, "AUTORIZADOS" only registered ones approved ("autorizado"), "BLOQUEADO" none.
     */
    private Object verifyDevice(Req r) {
        JsonObject e = s.requireEmployer(r);
        String deviceId = str(r.jsonObject(), "deviceId");
        JsonObject device = device(e, deviceId);
        String policy = String.valueOf(str(e, "pontoAppDispositivoAutorizado"));
        boolean blockAll = policy.equals("BLOQUEADO");
        boolean allowed = !blockAll && (!policy.equals("AUTORIZADOS") || bool(device, "autorizado"));
        return obj("id", device == null ? null : device.get("id"), "solicitacaoRegistrada", device != null,
                "pontoAplicativoBloqueado", blockAll, "permissao", allowed, "bloquearTodosDispositivos", blockAll,
                "mensagem", allowed ? "Dispositivo autorizado." : device == null ? "Dispositivo não autorizado."
                        : "Solicitação de autorização aguardando aprovação.");
    }

    private Object registerDevice(Req r) {
        JsonObject e = s.requireEmployer(r);
        JsonObject in = r.jsonObject();
        if (blank(str(in, "deviceId"))) throw new Fail(400, "Dispositivo sem identificação.");
        JsonObject f = s.employeeOf(r, e);
        JsonObject device = device(e, str(in, "deviceId"));
        if (device == null) {
            device = obj("id", s.nextId(), "deviceId", str(in, "deviceId"), "empregadorId", e.get("id"), "autorizado", false);
            s.devices.add(device);
        }
        device.add("nome", in.get("nome"));
        device.add("funcionarioId", f == null ? null : f.get("codigo"));
        device.addProperty("data", format(System.currentTimeMillis(), DATE_HOUR));
        return device;
    }

    private JsonObject device(JsonObject employer, String deviceId) {
        for (JsonObject d : s.devices)
            if (d.get("empregadorId").equals(employer.get("id")) && deviceId != null && deviceId.equals(str(d, "deviceId"))) return d;
        return null;
    }

    // ---- Punches ----

    /** Stores a punch (PontoDTO) if it is valid; returns null when stored or a duplicate, else why it was rejected. */
    private String store(JsonObject employer, JsonObject dto, JsonObject employee, boolean[] duplicate) {
        if (employee == null) return "Funcionário não encontrado.";
        if (bool(employee, "demitido")) return "Funcionário desligado.";
        if (employee.has("registraPonto") && !bool(employee, "registraPonto")) return "Funcionário não registra ponto.";
        Long time = parse(str(dto, "horaInicio"));
        if (time == null) return "Data da marcação inválida.";
        if (time > System.currentTimeMillis() + FUTURE_TOLERANCE) return "Marcação com data futura.";
        String hash = str(dto, "hashId");
        if (hash != null && s.invalidPunches.contains(hash)) return "Marcação inválida.";
        for (Punch p : s.punches)
            if (hash != null && hash.equals(str(p.dto(), "hashId"))) {
                duplicate[0] = true;
                return null;
            }
        JsonObject stored = dto.deepCopy();
        stored.add("funcionarioId", employee.get("codigo"));
        stored.add("codigoEmpregador", employer.get("senhaFuncionario"));
        s.punches.add(new Punch(s.nextId(), lng(employee, "codigo"), time, stored));
        return null;
    }

    /** The punch's employee: by its funcionarioId, else by its PIN (kiosk), else by the request's employee. */
    private JsonObject punchEmployee(Req r, JsonObject employer, JsonObject dto) {
        Long id = lng(dto, "funcionarioId");
        if (id != null) return s.employeeIn(employer, id);
        for (JsonObject f : s.employees)
            if (str(dto, "pin") != null && str(dto, "pin").equals(str(f, "pin")) && f.get("empregadorId").equals(employer.get("id")))
                return f;
        return s.employeeOf(r, employer);
    }

    /** One punch (PontoWsClient.enviaPonto) → RetornoRegistroPontoWsDTO. */
    private Object punch(Req r) {
        JsonObject in = r.jsonObject();
        JsonObject e = s.employerByCode(str(in, "codigoEmpregador"));
        if (e == null) e = s.requireEmployer(r);
        JsonObject f = punchEmployee(r, e, in);
        boolean[] duplicate = {false};
        String rejected = store(e, in, f, duplicate);
        Long time = parse(str(in, "horaInicio"));
        int position = 0; // 1 entry, 2 exit
        if (f != null && time != null)
            for (Punch[] p : ts.pairs(lng(f, "codigo"))) {
                if (p[0].time() == time) position = 1;
                if (p[1] != null && p[1].time() == time) position = 2;
            }
        return obj("hora", time == null ? null : format(time, Timesheet.HOUR),
                "mensagem", rejected != null ? rejected : duplicate[0] ? "Marcação já registrada." : "Ponto registrado com sucesso.",
                "detalhes", f == null || time == null ? null : Timesheet.marks(Timesheet.on(ts.pairs(lng(f, "codigo")), Timesheet.day(time))),
                "nomeFuncionario", str(f, "nome"), "statusPonto", position, "sucesso", rejected == null,
                "excluirPonto", duplicate[0]);
    }

    /** RequestListaPontosDTO (headers empregador, funcionarioId) → ResponseListaPontosDTO. */
    private Object punchBatch(Req r) {
        JsonObject e = s.requireEmployer(r);
        if (r.header("empregador") != null && s.employerByCode(r.header("empregador")) != e) throw new Fail(403, "");
        JsonElement list = r.jsonObject().get("listaPontos");
        if (list == null || !list.isJsonArray()) throw new Fail(400, "listaPontos ausente.");
        List<JsonObject> registered = new ArrayList<>(), rejected = new ArrayList<>(), invalid = new ArrayList<>();
        for (JsonElement item : list.getAsJsonArray()) {
            JsonObject dto = item.getAsJsonObject();
            JsonObject f = punchEmployee(r, e, dto);
            String why = store(e, dto, f, new boolean[1]);
            if (why == null) {
                registered.add(dto);
                continue;
            }
            rejected.add(dto);
            Long employeeId = f != null ? lng(f, "codigo") : lng(dto, "funcionarioId");
            if (employeeId == null) employeeId = StubServer.toLong(r.header("funcionarioId"));
            invalid.add(obj("employerId", e.get("id"), "employeeId", employeeId == null ? 0L : employeeId,
                    "date", str(dto, "horaInicio"), "title", "Marcação não registrada", "message", why));
        }
        return obj("hasInvalidPunchs", !invalid.isEmpty(), "success", rejected.isEmpty(),
                "totalSended", list.getAsJsonArray().size(), "totalRegistred", registered.size(),
                "message", rejected.isEmpty() ? "Marcações registradas." : rejected.size() + " marcação(ões) rejeitada(s).",
                "rejectedPunchs", arr(rejected), "registredPunchs", arr(registered), "invalidResults", arr(invalid));
    }

    /** HistoricoDTO per day between dataInicio and dataFim (millis). */
    private Object history(Req r) {
        JsonObject e = s.requireEmployer(r);
        Long id = r.qLong("funcionarioId");
        JsonObject f = id != null ? s.requireEmployee(e, id) : s.requireEmployeeOf(r, e);
        Long from = r.qLong("dataInicio"), to = r.qLong("dataFim");
        if (from == null || to == null) throw new Fail(400, "Informe dataInicio e dataFim.");
        return ts.history(lng(f, "codigo"), from, to);
    }

    /** DetalheHistoricoDTO of the day of dataInicioStr (or dataInicio millis). */
    private Object historyDetail(Req r) {
        JsonObject e = s.requireEmployer(r);
        Long id = r.qLong("funcionarioId");
        JsonObject f = id != null ? s.requireEmployee(e, id) : s.requireEmployeeOf(r, e);
        Long day = parse(r.q("dataInicioStr"));
        if (day == null) day = r.qLong("dataInicio");
        if (day == null) throw new Fail(400, "Informe dataInicio.");
        return ts.detail(lng(f, "codigo"), Timesheet.day(day));
    }

    /** GestorBaseDTO<List<UserGestorDTO>>: the employer's employees in the presence state asked (tipo). */
    private Object dailyPresence(Req r) {
        JsonObject e = manager(r);
        Long from = r.qLong("dataInicio"), to = r.qLong("dataFim");
        String tipo = r.q("tipo");
        if (from == null || to == null || tipo == null) throw new Fail(400, "Informe dataInicio, dataFim e tipo.");
        tipo = tipo.toUpperCase(Locale.ROOT);
        if (!List.of("PRESENCA_ABERTA", "PRESENCA_FECHADA", "SEM_PRESENCA").contains(tipo)) throw new Fail(400, "tipo inválido.");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : s.employees)
            if (f.get("empregadorId").equals(e.get("id")) && !bool(f, "demitido")
                    && ts.presence(lng(f, "codigo"), from, to).equals(tipo)) out.add(ts.userGestor(f, from, to));
        return obj("success", true, "data", arr(out));
    }

    private Object employeeMarks(Req r) {
        JsonObject e = manager(r);
        JsonObject f = s.requireEmployee(e, r.qLong("funcionarioId"));
        Long from = r.qLong("dataInicio"), to = r.qLong("dataFim");
        if (from == null || to == null) throw new Fail(400, "Informe dataInicio e dataFim.");
        return obj("success", true, "data", ts.userGestor(f, from, to));
    }

    /** Manager calls: the employer's token, with headers gestorId/usuarioEmpregadorId naming that employer. */
    private JsonObject manager(Req r) {
        JsonObject e = s.requireEmployer(r);
        for (String h : new String[]{"gestorId", "usuarioEmpregadorId"})
            if (r.header(h) != null && !lng(e, "id").equals(StubServer.toLong(r.header(h)))) throw new Fail(403, "");
        return e;
    }

    // ---- Requests (lançamentos) ----

    private static JsonObject response(boolean success, String message) { return obj("success", success, "message", message); }

    /** The employee a request is for: idFuncionario of the body, else the request's employee. */
    private JsonObject requester(Req r, JsonObject employer, JsonObject in) {
        Long id = lng(in, "idFuncionario");
        return id != null ? s.employeeIn(employer, id) : s.employeeOf(r, employer);
    }

    /** Keeps a request as pending; "lancamento" says which, inicio/fim are its period in millis. */
    private void keep(JsonObject employer, JsonObject employee, JsonObject in, String kind, long start, long end) {
        JsonObject a = in.deepCopy();
        a.addProperty("id", s.nextId());
        a.addProperty("lancamento", kind);
        a.addProperty("status", "PENDING");
        a.add("empregadorId", employer.get("id"));
        a.add("funcionarioId", employee.get("codigo"));
        a.addProperty("inicio", start);
        a.addProperty("fim", end);
        a.addProperty("dataEnvio", format(System.currentTimeMillis(), DATE_HOUR));
        s.adjustments.add(a);
    }

    /** AtestadoDTO (certificate, hours compensation) or SobreavisoDTO: a period from dataInicioStr to dataFimStr. */
    private Object period(Req r, String kind) {
        JsonObject e = s.requireEmployer(r);
        JsonObject in = r.jsonObject();
        JsonObject f = requester(r, e, in);
        if (f == null) return response(false, "Funcionário não encontrado.");
        Long start = parse(str(in, "dataInicioStr")), end = parse(str(in, "dataFimStr"));
        if (start == null || end == null) return response(false, "Informe as datas de início e fim.");
        if (end < start) return response(false, "A data final é anterior à inicial.");
        keep(e, f, in, kind, start, end);
        return response(true, "Solicitação enviada para aprovação.");
    }

    private Object justifications(Req r) {
        JsonObject e = s.requireEmployer(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : s.justifications) if (j.get("empregadorId").equals(e.get("id"))) {
            JsonObject dto = j.deepCopy();
            dto.remove("empregadorId");
            out.add(dto);
        }
        return arr(out);
    }

    /** PontoAtrasoDTO: a missing punch with a justification of the employer and what it requires. */
    private Object latePunch(Req r) {
        JsonObject e = s.requireEmployer(r);
        JsonObject in = r.jsonObject();
        JsonObject f = requester(r, e, in);
        if (f == null) return response(false, "Funcionário não encontrado.");
        Long time = parse(str(in, "dataStr"));
        if (time == null) return response(false, "Informe a data e a hora da marcação.");
        if (time > System.currentTimeMillis() + FUTURE_TOLERANCE) return response(false, "A marcação não pode ser futura.");
        JsonObject j = null;
        for (JsonObject x : s.justifications)
            if (x.get("empregadorId").equals(e.get("id")) && lng(x, "id").equals(lng(in, "idJustificativa"))) j = x;
        if (j == null) return response(false, "Justificativa inválida.");
        JsonElement anexos = in.get("anexos");
        if (bool(j, "anexoRequired") && (anexos == null || !anexos.isJsonArray() || anexos.getAsJsonArray().size() == 0))
            return response(false, "Esta justificativa exige um anexo.");
        if (bool(j, "observacaoRequired") && blank(str(in, "observacao")))
            return response(false, "Esta justificativa exige uma observação.");
        in.addProperty("justificativaDescricao", str(j, "descricao"));
        keep(e, f, in, "PONTO_ATRASO", time, time);
        return response(true, "Solicitação enviada para aprovação.");
    }

    /** [InEtinereDTO]: commuting periods, all of the employer's employees; {success}. */
    private Object inItinere(Req r) {
        JsonObject e = s.requireEmployer(r);
        List<JsonObject> list = items(r.json());
        List<Object[]> ok = new ArrayList<>();
        for (JsonObject i : list) {
            JsonObject f = s.employeeIn(e, lng(i, "idFuncionario"));
            Long start = parse(str(i, "dataInicio")), end = parse(str(i, "dataFim"));
            if (f == null || start == null || end == null || end < start) return obj("success", false);
            ok.add(new Object[]{f, i, start, end});
        }
        for (Object[] o : ok) keep(e, (JsonObject) o[0], (JsonObject) o[1], "IN_ETINERE", (Long) o[2], (Long) o[3]);
        return obj("success", !list.isEmpty());
    }

    // ---- Activities, check-ins, attachments, tracking, logs, signing ----

    private Object activities(Req r) {
        JsonObject e = s.requireEmployer(r);
        if (r.qLong("idEmpregador") != null && !r.qLong("idEmpregador").equals(lng(e, "id"))) throw new Fail(403, "");
        Long employee = r.qLong("idFuncionario");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : s.activities) {
            if (!a.get("empregadorId").equals(e.get("id"))) continue;
            JsonElement only = a.get("funcionarios");
            if (employee != null && only != null && only.isJsonArray() && !only.getAsJsonArray().contains(new JsonPrimitive(employee)))
                continue;
            out.add(obj("id", a.get("id"), "nome", a.get("nome"), "descricao", a.get("descricao"), "dica", a.get("dica")));
        }
        return arr(out);
    }

    /** CheckinDTO (json= form): a new check-in, or an update (exit, comment) of one sent before; {id}. */
    private Object checkin(Req r) {
        JsonObject in = r.jsonObject();
        JsonObject f = s.employeeById(lng(in, "idFuncionario"));
        if (f == null) throw new Fail(400, "Funcionário não encontrado.");
        JsonObject activity = null;
        for (JsonObject a : s.activities)
            if (lng(a, "id").equals(lng(in, "idAtividadeFuncionario")) && a.get("empregadorId").equals(f.get("empregadorId"))) activity = a;
        if (activity == null) throw new Fail(400, "Atividade não encontrada.");
        if (parse(str(in, "dataEntradaString")) == null) throw new Fail(400, "Data de entrada inválida.");
        for (JsonObject c : s.checkins)
            if (lng(in, "id") != null && lng(in, "id").equals(lng(c, "id")) && c.get("idFuncionario").equals(f.get("codigo"))) {
                for (String k : in.keySet()) if (!in.get(k).isJsonNull()) c.add(k, in.get(k));
                return obj("id", c.get("id"));
            }
        JsonObject c = in.deepCopy();
        c.addProperty("id", s.nextId());
        c.add("idFuncionario", f.get("codigo"));
        s.checkins.add(c);
        return obj("id", c.get("id"));
    }

    /** AnexoDTO (json= form): a file already uploaded, tied to a check-in, work order or punch. */
    private Object attachment(Req r) {
        JsonObject in = r.jsonObject();
        if (blank(str(in, "url"))) return obj("success", false);
        Long checkin = lng(in, "idCheckinAtividade"), order = lng(in, "idTarefa");
        if (checkin != null && s.checkins.stream().noneMatch(c -> checkin.equals(lng(c, "id")))) return obj("success", false);
        if (order != null && s.workOrders.stream().noneMatch(o -> order.equals(lng(o, "id")))) return obj("success", false);
        JsonObject a = in.deepCopy();
        a.addProperty("id", s.nextId());
        s.attachments.add(a);
        return obj("success", true);
    }

    /** [RastreamentoDTO] (json= form): location fixes of known employees; {success}. */
    private Object trackingBatch(Req r) {
        List<JsonObject> list = items(r.json());
        for (JsonObject t : list)
            if (s.employeeById(lng(t, "idFuncionario")) == null || lng(t, "dataHora") == null) return obj("success", false);
        for (JsonObject t : list) {
            JsonObject stored = t.deepCopy();
            stored.addProperty("sincronizado", true);
            s.tracking.add(stored);
        }
        return obj("success", !list.isEmpty());
    }

    private Object log(Req r, String origin) {
        JsonObject in = r.jsonObject();
        in.addProperty("origem", origin);
        s.logs.add(in);
        return obj("success", true);
    }

    /** Signs a pending document: json={urlAssinatura, urlSelfie}, query assinaturaDigitalId. */
    private Object sign(Req r) {
        JsonObject doc = ApiRoutes.signature(s, r.qLong("assinaturaDigitalId"));
        if (doc == null) throw new Fail(404, "Documento não encontrado.");
        if (!"PENDENTE".equals(str(doc, "status"))) throw new Fail(409, "Documento não está pendente.");
        JsonObject in = r.jsonObject();
        if (blank(str(in, "urlAssinatura"))) throw new Fail(400, "Assinatura ausente.");
        if (bool(doc, "photoRequired") && blank(str(in, "urlSelfie"))) throw new Fail(400, "Este documento exige uma selfie.");
        long now = System.currentTimeMillis();
        doc.addProperty("status", "ASSINADO");
        doc.addProperty("documentSignature", str(in, "urlAssinatura"));
        doc.addProperty("selfieURL", blank(str(in, "urlSelfie")) ? null : str(in, "urlSelfie"));
        doc.addProperty("signatureDate", now);
        doc.addProperty("alterationDate", now);
        return doc;
    }

    // ---- Work orders and expenses ----

    /** OrdemServicoDTO list: the employee's orders not executed yet. */
    private Object workOrders(Req r) {
        JsonObject f = s.requireEmployee(s.requireEmployer(r), r.paramLong(0));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.workOrders) {
            boolean done = s.executions.stream().anyMatch(x -> lng(x, "id").equals(lng(o, "id")));
            if (!done && f.get("codigo").equals(o.get("funcionarioId"))) out.add(o);
        }
        return arr(out);
    }

    /** ExecucaoOrdemServicoDTO: the outcome of an order (its id), with the quiz answer's server id if any. */
    private Object workOrderExecution(Req r) {
        JsonObject e = s.requireEmployer(r);
        JsonObject in = r.jsonObject();
        JsonObject order = null;
        for (JsonObject o : s.workOrders) if (lng(o, "id").equals(lng(in, "id"))) order = o;
        if (order == null || s.employeeIn(e, lng(order, "funcionarioId")) == null) throw new Fail(404, "Ordem de serviço não encontrada.");
        Long answer = lng(in, "answerQuizId");
        if (answer != null && s.quizAnswers.stream().noneMatch(a -> answer.equals(lng(a, "id"))))
            throw new Fail(400, "Resposta de questionário não encontrada.");
        JsonObject x = in.deepCopy();
        x.add("funcionarioId", order.get("funcionarioId"));
        x.addProperty("sincronizado", true);
        s.executions.removeIf(old -> lng(old, "id").equals(lng(in, "id")));
        s.executions.add(x);
        order.add("statusTarefa", in.get("statusTarefa"));
        order.add("dataInicio", in.get("dataInicio"));
        order.add("dataFim", in.get("dataFim"));
        return obj("success", true);
    }

    /** The employee's expenses (DespesaDTO) dated in the month of the given millis. */
    private List<JsonObject> monthExpenses(Req r) {
        JsonObject f = s.requireEmployee(s.requireEmployer(r), r.paramLong(0));
        YearMonth month = YearMonth.from(Timesheet.day(r.paramLong(1)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : s.expenses) {
            Long t = parse(str(d, "dataDespesa"));
            if (d.get("funcionarioId").equals(f.get("codigo")) && t != null && YearMonth.from(Timesheet.day(t)).equals(month)) {
                JsonObject dto = d.deepCopy();
                dto.remove("funcionarioId");
                out.add(dto);
            }
        }
        out.sort(Comparator.comparing((JsonObject d) -> parse(str(d, "dataDespesa"))));
        return out;
    }

    /** BaseReembolso: the month's expenses and their balance (all but cancelled ones), "150.75". */
    private Object monthExpensesWithBalance(Req r) {
        List<JsonObject> list = monthExpenses(r);
        double total = 0;
        for (JsonObject d : list) if (!"CANCELADO".equals(str(d, "status"))) total += Double.parseDouble(str(d, "valor"));
        return obj("saldo", String.format(Locale.ROOT, "%.2f", total), "despesas", arr(list));
    }

    /** DespesaDTO for the employee of the Basic user: new (EM_ABERTO) or an edit of an open one. */
    private Object saveExpense(Req r) {
        JsonObject e = s.requireEmployer(r);
        JsonObject f = s.requireEmployeeOf(r, e);
        JsonObject in = r.jsonObject();
        Double valor = null;
        try {
            valor = Double.valueOf(String.valueOf(str(in, "valor")).replace(',', '.'));
        } catch (NumberFormatException ignored) {
        }
        if (valor == null || valor <= 0) throw new Fail(400, "Valor inválido.");
        if (parse(str(in, "dataDespesa")) == null) throw new Fail(400, "Data inválida.");
        if (blank(str(in, "tipoDespesa"))) throw new Fail(400, "Informe o tipo de despesa.");
        in.addProperty("valor", String.format(Locale.ROOT, "%.2f", valor));
        for (JsonObject d : s.expenses)
            if (lng(in, "id") != null && lng(in, "id").equals(lng(d, "id")) && d.get("funcionarioId").equals(f.get("codigo"))) {
                if (!"EM_ABERTO".equals(str(d, "status"))) throw new Fail(409, "Despesa já fechada.");
                for (String k : List.of("tipoDespesa", "descricao", "valor", "dataDespesa", "url")) d.add(k, in.get(k));
                return d;
            }
        JsonObject d = in.deepCopy();
        d.addProperty("id", s.nextId());
        d.addProperty("status", "EM_ABERTO");
        d.add("funcionarioId", f.get("codigo"));
        s.expenses.add(d);
        return d;
    }
}
