/*
 * Part of the stand-in back-end server (see StubServer): turns the stored punches into what the app
 * shows: in/out pairs, the last punch, day totals, the day detail, the history and the timesheet
 * summary, using the employee's schedule (escala) for the expected hours.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.str;

final class Timesheet {

    /** A punch more than this after an open one starts a new pair (the open one stays pending). */
    static final long MAX_SHIFT = 16 * 3600_000L;
    static final String DATE_HOUR = "dd/MM/yyyy HH:mm:ss", DAY = "dd/MM/yyyy", HOUR = "HH:mm";
    private static final String[] PATTERNS = {DATE_HOUR, "dd/MM/yyyy HH:mm", DAY,
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

    private final StubServer s;

    Timesheet(StubServer s) { this.s = s; }

    // ---- Dates (the server's zone is the app's: both run on this machine) ----

    /** Millis of a date text in any format the app sends, or null. */
    static Long parse(String text) {
        if (text == null) return null;
        for (String p : PATTERNS) {
            SimpleDateFormat f = new SimpleDateFormat(p);
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = f.parse(text.trim(), pos);
            if (d != null && pos.getIndex() == text.trim().length()) return d.getTime();
        }
        return null;
    }

    static String format(long millis, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()));
    }

    static LocalDate day(long millis) { return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate(); }

    static long startOf(LocalDate d) { return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(); }

    static String hm(long minutes) {
        return (minutes < 0 ? "-" : "") + String.format("%02d:%02d", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    // ---- Pairs ----

    /** The employee's punches in time order, paired entry/exit; an exit is null while open. */
    List<StubServer.Punch[]> pairs(long employeeId) {
        List<StubServer.Punch> mine = new ArrayList<>();
        for (StubServer.Punch p : s.punches) if (p.employeeId() == employeeId) mine.add(p);
        mine.sort(Comparator.comparingLong(StubServer.Punch::time));
        List<StubServer.Punch[]> out = new ArrayList<>();
        for (StubServer.Punch p : mine) {
            StubServer.Punch[] last = out.isEmpty() ? null : out.get(out.size() - 1);
            if (last != null && last[1] == null && p.time() - last[0].time() <= MAX_SHIFT) last[1] = p;
            else out.add(new StubServer.Punch[]{p, null});
        }
        return out;
    }

    static List<StubServer.Punch[]> on(List<StubServer.Punch[]> pairs, LocalDate d) {
        List<StubServer.Punch[]> out = new ArrayList<>();
        for (StubServer.Punch[] p : pairs) if (day(p[0].time()).equals(d)) out.add(p);
        return out;
    }

    /** Open and still running: the employee's last pair, started less than MAX_SHIFT ago. */
    static boolean current(StubServer.Punch[] p, List<StubServer.Punch[]> all) {
        return p[1] == null && p == all.get(all.size() - 1) && System.currentTimeMillis() - p[0].time() <= MAX_SHIFT;
    }

    /** An open pair that will not be closed any more: a missing exit. */
    static boolean pending(StubServer.Punch[] p, List<StubServer.Punch[]> all) { return p[1] == null && !current(p, all); }

    static long minutes(List<StubServer.Punch[]> pairs, List<StubServer.Punch[]> all) {
        long ms = 0;
        for (StubServer.Punch[] p : pairs) {
            if (p[1] != null) ms += p[1].time() - p[0].time();
            else if (current(p, all)) ms += System.currentTimeMillis() - p[0].time();
        }
        return ms / 60000;
    }

    /** "08:00 às 12:00; 13:00", the marks text the app splits on ";" and "às". */
    static String marks(List<StubServer.Punch[]> pairs) {
        List<String> parts = new ArrayList<>();
        for (StubServer.Punch[] p : pairs)
            parts.add(format(p[0].time(), HOUR) + (p[1] != null ? " às " + format(p[1].time(), HOUR) : ""));
        return String.join("; ", parts);
    }

    /** A pair as the app's PontoDTO: the entry as sent, with horaInicio and horaFim. */
    static JsonObject pontoDto(StubServer.Punch[] p, String openEnd) {
        JsonObject dto = p[0].dto().deepCopy();
        dto.addProperty("horaInicio", format(p[0].time(), DATE_HOUR));
        dto.addProperty("horaFim", p[1] != null ? format(p[1].time(), DATE_HOUR) : openEnd);
        return dto;
    }

    /** Expected minutes on a day from the employee's schedule (codigoDia: Sunday = 1 … Saturday = 7). */
    static long expected(JsonObject employee, LocalDate d) {
        JsonElement escala = employee.get("escala");
        if (escala == null || !escala.isJsonArray()) return 0;
        int code = d.getDayOfWeek() == DayOfWeek.SUNDAY ? 1 : d.getDayOfWeek().getValue() + 1;
        long total = 0;
        for (JsonElement e : escala.getAsJsonArray()) {
            JsonObject day = e.getAsJsonObject();
            if (day.get("codigoDia").getAsInt() != code) continue;
            for (int t = 1; t <= 4; t++) {
                String a = str(day, "inicioTurno" + t), b = str(day, "fimTurno" + t);
                if (a != null && b != null && !a.isEmpty() && !b.isEmpty()) total += clock(b) - clock(a);
            }
        }
        return total;
    }

    private static long clock(String hhmm) {
        String[] p = hhmm.split(":");
        return Long.parseLong(p[0].trim()) * 60 + Long.parseLong(p[1].trim());
    }

    // ---- What the routes return ----

    /** FuncionarioDTO.ultimoPonto / buscaUltimoPonto: the last pair, or null. */
    JsonObject last(long employeeId, boolean asPontoDto) {
        List<StubServer.Punch[]> all = pairs(employeeId);
        if (all.isEmpty()) return null;
        StubServer.Punch[] p = all.get(all.size() - 1);
        if (asPontoDto) return pontoDto(p, null);
        return obj("horaInicio", format(p[0].time(), DATE_HOUR),
                "horaFim", p[1] == null ? null : format(p[1].time(), DATE_HOUR),
                "deviceId", str(p[0].dto(), "deviceId"));
    }

    long workedToday(long employeeId) {
        List<StubServer.Punch[]> all = pairs(employeeId);
        return minutes(on(all, LocalDate.now()), all);
    }

    /** HistoricoDTO list: one row per day with punches or check-ins between the two instants. */
    JsonArray history(long employeeId, long from, long to) {
        List<StubServer.Punch[]> all = pairs(employeeId);
        JsonArray out = new JsonArray();
        for (LocalDate d = day(from); !d.isAfter(day(to)); d = d.plusDays(1)) {
            List<StubServer.Punch[]> today = on(all, d);
            int punches = 0;
            for (StubServer.Punch[] p : today) punches += p[1] == null ? 1 : 2;
            int checkins = checkinsOn(employeeId, d).size();
            if (punches == 0 && checkins == 0) continue;
            out.add(obj("data", d.format(DateTimeFormatter.ofPattern(DAY)), "marcacoes", marks(today),
                    "totalHorasPeriodo", hm(minutes(today, all)), "pontos", String.valueOf(punches),
                    "atividades", String.valueOf(checkins)));
        }
        return out;
    }

    /** DetalheHistoricoDTO of one day: pairs, check-ins with their activity, total and marks. */
    JsonObject detail(long employeeId, LocalDate d) {
        List<StubServer.Punch[]> all = pairs(employeeId), today = on(all, d);
        JsonArray pontos = new JsonArray(), atividades = new JsonArray();
        for (StubServer.Punch[] p : today) {
            // The day's rows show times of day (the app reads "HH:mm" for the rest between pairs) and each pair's hours.
            JsonObject dto = pontoDto(p, "");
            dto.addProperty("horaInicio", format(p[0].time(), HOUR));
            dto.addProperty("horaFim", p[1] != null ? format(p[1].time(), HOUR) : "");
            dto.addProperty("intervalo", hm(minutes(Collections.singletonList(p), all)));
            pontos.add(dto);
        }
        for (JsonObject c : checkinsOn(employeeId, d)) {
            JsonObject a = null;
            for (JsonObject x : s.activities)
                if (StubServer.lng(x, "id").equals(StubServer.lng(c, "idAtividadeFuncionario"))) a = x;
            Long t = parse(str(c, "dataEntradaString"));
            atividades.add(obj("id", c.get("id"), "latitudeEntrada", c.get("latitudeEntrada"),
                    "longitudeEntrada", c.get("longitudeEntrada"), "horaEntrada", t == null ? null : format(t, HOUR),
                    "nomeAtividade", str(a, "nome"), "descricaoAtividade", str(a, "descricao"),
                    "comentario", c.get("comentario")));
        }
        return obj("total_horas_trabalhadas", hm(minutes(today, all)), "atividades", atividades, "pontos", pontos,
                "marcacoes", marks(today), "data", d.format(DateTimeFormatter.ofPattern(DAY)));
    }

    private List<JsonObject> checkinsOn(long employeeId, LocalDate d) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.checkins) {
            Long t = parse(str(c, "dataEntradaString"));
            if (t != null && day(t).equals(d) && Long.valueOf(employeeId).equals(StubServer.lng(c, "idFuncionario"))) out.add(c);
        }
        return out;
    }

    /** SaldoDto for the current month up to today, in minutes; saldo = worked - expected. */
    JsonObject summary(JsonObject employee) {
        long id = StubServer.lng(employee, "codigo");
        List<StubServer.Punch[]> all = pairs(id);
        JsonArray days = new JsonArray();
        JsonObject today = null;
        long worked = 0, expected = 0, extra = 0;
        LocalDate now = LocalDate.now();
        for (LocalDate d = now.withDayOfMonth(1); !d.isAfter(now); d = d.plusDays(1)) {
            List<StubServer.Punch[]> on = on(all, d);
            long w = minutes(on, all), e = expected(employee, d);
            JsonArray marcacoes = new JsonArray();
            for (StubServer.Punch[] p : on)
                marcacoes.add(obj("dataPOnto", d.toString(), "dataEntrada", iso(p[0].time()),
                        "dataSaida", p[1] == null ? null : iso(p[1].time())));
            JsonObject row = obj("dataPonto", d.toString(), "horasTrabalhadas", w, "horasPrevistas", e,
                    "saldo", w - e, "marcacoes", marcacoes);
            days.add(row);
            worked += w;
            expected += e;
            extra += Math.max(0, w - e);
            if (d.equals(now)) today = row;
        }
        return obj("saldo", worked - expected, "horasExtras", extra, "horasPrevistas", expected,
                "horasTrabalhadas", worked, "hoje", today, "pontos", days);
    }

    private static String iso(long millis) { return format(millis, "yyyy-MM-dd'T'HH:mm:ss"); }

    /** UserGestorDTO of an employee over a period (manager screens). */
    JsonObject userGestor(JsonObject employee, long from, long to) {
        long id = StubServer.lng(employee, "codigo");
        List<StubServer.Punch[]> all = pairs(id), in = new ArrayList<>();
        for (StubServer.Punch[] p : all) if (p[0].time() >= from && p[0].time() <= to) in.add(p);
        long expected = 0;
        for (LocalDate d = day(from); !d.isAfter(day(to)); d = d.plusDays(1)) expected += expected(employee, d);
        JsonArray list = new JsonArray();
        for (StubServer.Punch[] p : in)
            list.add(obj("dataEntrada", format(p[0].time(), DATE_HOUR), "dataSaida", p[1] == null ? null : format(p[1].time(), DATE_HOUR)));
        int pendingAdjustments = 0;
        for (JsonObject a : s.adjustments)
            if (Long.valueOf(id).equals(StubServer.lng(a, "funcionarioId")) && "PENDING".equals(str(a, "status"))) pendingAdjustments++;
        boolean working = !in.isEmpty() && current(in.get(in.size() - 1), all);
        return obj("nome", str(employee, "nome"), "phone", str(employee, "telefone"), "email", str(employee, "email"),
                "id", id, "phoneCommercial", null, "working", working, "marcacoes", marks(in),
                "horaExtra", hm(Math.max(0, minutes(in, all) - expected)), "ajuste", String.valueOf(pendingAdjustments),
                "listMarcacaoDTO", list);
    }

    /** Pairs started in the period, to tell present (open), done (closed) and absent employees apart. */
    String presence(long employeeId, long from, long to) {
        List<StubServer.Punch[]> all = pairs(employeeId), in = new ArrayList<>();
        for (StubServer.Punch[] p : all) if (p[0].time() >= from && p[0].time() <= to) in.add(p);
        if (in.isEmpty()) return "SEM_PRESENCA";
        return current(in.get(in.size() - 1), all) ? "PRESENCA_ABERTA" : "PRESENCA_FECHADA";
    }
}
