/*
 * Part of the stand-in back-end server (see StubServer): the API server (pref url_api; the employer's
 * API token as Authorization), the quiz server (pref url_quiz; Basic client credentials), the face
 * recognition server (a token from its auth route) and S3 (path-style objects under /s3/{bucket}/{key}).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.HashSet;
import java.util.Set;

import static stubs.server.StubServer.Fail;
import static stubs.server.StubServer.Punch;
import static stubs.server.StubServer.Reply;
import static stubs.server.StubServer.Req;
import static stubs.server.StubServer.Stored;
import static stubs.server.StubServer.arr;
import static stubs.server.StubServer.blank;
import static stubs.server.StubServer.bool;
import static stubs.server.StubServer.lng;
import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.str;
import static stubs.server.Timesheet.format;

final class ApiRoutes {

    private final StubServer s;

    ApiRoutes(StubServer s) { this.s = s; }

    void register() {
        String a = StubServer.API, q = StubServer.QUIZ, f = StubServer.FACIAL;
        s.on("POST", a + "punch/upload-pic/{filename}", this::uploadPic);
        s.on("POST", a + "punch/mobile-facial/validate", this::validateFace);
        s.on("GET", a + "punch/daily-activity/", this::dailyActivity);
        s.on("PUT", a + "employer/digital-signature/", this::updateSignature);
        s.on("GET", a + "employer/digital-signature/get-last-pending", this::lastPending);
        s.on("GET", q + "quiz/{id}/user/{userId}", r -> {
            quizClient(r);
            JsonObject quiz = quiz(r.paramLong(0));
            if (quiz == null || !lng(quiz, "empregadorId").equals(r.paramLong(1))) throw new Fail(404, "");
            return quiz;
        });
        s.on("GET", q + "quiz/user/{userId}", this::quizzes);
        s.on("POST", q + "quiz-answer/", this::answer);
        s.on("POST", f + "auth", this::facialAuth);
        s.on("POST", f + "facial/url/match", this::facialMatch);
        s.on("PUT", StubServer.S3 + "**", this::putObject);
        s.on("GET", StubServer.S3 + "**", r -> {
            Stored file = s.files.get(r.param(0));
            // A missing key gives 404 with an empty body here, while S3 answers 404 with an XML
            // error document whose code is NoSuchKey.
            if (file == null) throw new Fail(404, "");
            return new Reply(200, file.type(), file.data());
        });
    }

    // ---- API ----

    /** Raw base64 body (header newS3): the picture is kept and its URL returned as plain text. */
    private Object uploadPic(Req r) {
        if (s.employer(r) == null && !String.valueOf(r.token()).equals(str(s.settings, "tokenUpload"))) throw new Fail(401, "");
        byte[] data;
        try {
            data = StubServer.decode(r.text());
        } catch (IllegalArgumentException e) {
            throw new Fail(400, "Imagem não está em base64.");
        }
        if (data.length == 0) throw new Fail(400, "Imagem vazia.");
        String name = r.param(0).replaceAll("[^A-Za-z0-9._-]", "_");
        return r.base() + s.store("app-resources", "photos/" + name, data);
    }

    /**
     * ReconhecimentoFacialPunchDTO {base64, employeeId}: matched when the picture is the employee's
     * registered one (its fotoURL, byte for byte). The picture sent is kept; photoURL is its URL.
     */
    private Object validateFace(Req r) {
        JsonObject e = s.requireEmployer(r);
        JsonObject in = r.jsonObject();
        JsonObject f = s.requireEmployee(e, lng(in, "employeeId"));
        byte[] picture;
        try {
            picture = StubServer.decode(String.valueOf(str(in, "base64")));
        } catch (IllegalArgumentException ex) {
            return obj("matched", false, "error", true, "employeePhotoEmpty", false, "photoURL", null);
        }
        Stored registered = s.stored(str(f, "fotoURL"));
        String url = r.base() + s.store("app-resources", "facial/" + f.get("codigo") + "-" + s.nextId(), picture);
        return obj("matched", registered != null && Arrays.equals(registered.data(), picture), "error", false,
                "employeePhotoEmpty", registered == null, "photoURL", url);
    }

    /**
     * [PunchApiEmployeeDTO] of one employee between startDate and endDate: days with a missing exit
     * (pendingPunchs) and the requests sent, by day (adjustments).
     */
    private Object dailyActivity(Req r) {
        JsonObject e = s.requireEmployer(r);
        if (r.qLong("employerId") != null && !r.qLong("employerId").equals(lng(e, "id"))) throw new Fail(403, "");
        JsonObject f = s.requireEmployee(e, r.qLong("employeeId"));
        Long from = r.qLong("startDate"), to = r.qLong("endDate");
        if (from == null || to == null) throw new Fail(400, "Informe startDate e endDate.");
        long id = lng(f, "codigo");
        List<Punch[]> all = s.timesheet.pairs(id);
        JsonArray pending = new JsonArray(), adjustments = new JsonArray();
        for (LocalDate d = Timesheet.day(from); !d.isAfter(Timesheet.day(to)); d = d.plusDays(1)) {
            List<Punch[]> day = Timesheet.on(all, d);
            if (!"false".equals(r.q("pendingList")) && day.stream().anyMatch(p -> Timesheet.pending(p, all))) {
                List<JsonObject> records = new ArrayList<>();
                for (Punch[] p : day) {
                    boolean open = Timesheet.pending(p, all);
                    // Start and end are date and time ("dd/MM/yyyy HH:mm"): the app shows the part after the space.
                    records.add(obj("id", p[0].id(), "date", dayText(d), "startDate", format(p[0].time(), DAY_HOUR),
                            "endDate", p[1] == null ? null : format(p[1].time(), DAY_HOUR), "observation", null,
                            "justification", null, "status", open ? "PENDING" : "REGISTERED",
                            "pendingType", open ? "SAIDA" : null, "attachments", new JsonArray()));
                }
                pending.add(obj("date", dayText(d), "markings", Timesheet.marks(day), "records", arr(records), "adjustments", new JsonArray()));
            }
            if (!"false".equals(r.q("adjustmentList"))) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject a : s.adjustments)
                    if (lng(a, "funcionarioId") == id && Timesheet.day(lng(a, "inicio")).equals(d)) list.add(adjustment(a));
                if (!list.isEmpty())
                    adjustments.add(obj("date", dayText(d), "markings", Timesheet.marks(day), "records", new JsonArray(), "adjustments", arr(list)));
            }
        }
        JsonArray out = new JsonArray();
        out.add(obj("id", id, "name", str(f, "nome"), "photo", str(f, "fotoURL"), "email", str(f, "email"),
                "pendingPunchs", pending, "adjustments", adjustments));
        return out;
    }

    private static final String DAY_HOUR = Timesheet.DAY + " " + Timesheet.HOUR;

    private static String dayText(LocalDate d) { return format(Timesheet.startOf(d), Timesheet.DAY); }

    /** A stored request as AdjustmentApiDTO; a certificate or compensation in days (tipo DIAS) is all-day. */
    private static JsonObject adjustment(JsonObject a) {
        String reason = switch (str(a, "lancamento")) {
            case "ATESTADO" -> "Atestado médico";
            case "COMPENSACAO" -> "Compensação de horas";
            case "SOBREAVISO" -> "Sobreaviso";
            case "IN_ETINERE" -> "Hora in itinere";
            default -> "Ponto atrasado: " + str(a, "justificativaDescricao");
        };
        return obj("id", lng(a, "id"), "allDay", "DIAS".equals(str(a, "tipo")),
                "startDate", format(lng(a, "inicio"), Timesheet.DATE_HOUR), "endDate", format(lng(a, "fim"), Timesheet.DATE_HOUR),
                "adjustmentReason", reason, "status", str(a, "status"));
    }

    static JsonObject signature(StubServer s, Long id) {
        for (JsonObject d : s.signatures) if (id != null && id.equals(lng(d, "id"))) return d;
        return null;
    }

    /** AssinaturaDigitalDTO sent back with a new state: a contestation (CONTESTADO with a reason) or an exclusion. */
    private Object updateSignature(Req r) {
        JsonObject e = s.requireEmployer(r);
        JsonObject in = r.jsonObject();
        JsonObject doc = signature(s, lng(in, "id"));
        if (doc == null) throw new Fail(404, "");
        if (s.employeeIn(e, lng(doc.getAsJsonObject("employeeDTO"), "id")) == null) throw new Fail(403, "");
        String status = str(in, "status");
        if ("CONTESTADO".equals(status) && blank(str(in, "contestation"))) throw new Fail(400, "Informe o motivo da contestação.");
        if (status != null && !status.equals(str(doc, "status")) && !"PENDENTE".equals(str(doc, "status")))
            throw new Fail(409, "Documento não está pendente.");
        for (String k : List.of("status", "contestation", "excluded", "documentSignature", "selfieURL"))
            if (in.has(k) && !in.get(k).isJsonNull()) doc.add(k, in.get(k));
        doc.addProperty("alterationDate", System.currentTimeMillis());
        return doc;
    }

    /** The employee's newest document still to sign, or 204 when there is none. */
    private Object lastPending(Req r) {
        JsonObject e = s.requireEmployer(r);
        JsonObject f = s.requireEmployee(e, r.qLong("employeeId"));
        JsonObject last = null;
        for (JsonObject d : s.signatures)
            if ("PENDENTE".equals(str(d, "status")) && !bool(d, "excluded")
                    && f.get("codigo").equals(d.getAsJsonObject("employeeDTO").get("id"))
                    && (last == null || lng(d, "documentDate") >= lng(last, "documentDate"))) last = d;
        return last != null ? last : new Reply(204, null, null);
    }

    // ---- Quiz ----

    /** Quiz calls carry Basic client credentials (settings "clienteQuiz", "id:secret"). */
    private void quizClient(Req r) {
        String expected = Base64.getEncoder().encodeToString(str(s.settings, "clienteQuiz").getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(r.token())) throw new Fail(401, "");
    }

    private JsonObject quiz(Long id) {
        for (JsonObject q : s.quizzes) if (lng(q, "id").equals(id)) return q;
        return null;
    }

    /** PaginationDto of the employer's quizzes, only those changed after lastSyncDate when given. */
    private Object quizzes(Req r) {
        quizClient(r);
        long employer = r.paramLong(0);
        Long since = r.qLong("lastSyncDate");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : s.quizzes) {
            Long updated = Timesheet.parse(str(q, "updatedAt"));
            if (lng(q, "empregadorId") == employer && (since == null || updated == null || updated > since)) out.add(q);
        }
        return obj("first", true, "last", true, "number", 0, "numberOfElements", out.size(), "size", out.size(),
                "totalElements", out.size(), "totalPages", 1, "content", arr(out));
    }

    /** QuizAnswerDto: kept when its quiz and employee exist and every required question is answered; id and status SUCCESS. */
    private Object answer(Req r) {
        quizClient(r);
        JsonObject in = r.jsonObject();
        JsonObject quiz = quiz(lng(in, "quizId"));
        JsonObject f = s.employeeById(lng(in, "employeeId"));
        if (quiz == null || f == null || !f.get("empregadorId").equals(quiz.get("empregadorId")))
            throw new Fail(400, "Questionário ou funcionário não encontrado.");
        Set<Long> answered = new HashSet<>();
        JsonElement list = in.get("answers");
        if (list != null && list.isJsonArray())
            for (JsonElement ae : list.getAsJsonArray()) {
                JsonObject a = ae.getAsJsonObject();
                JsonObject question = question(quiz, lng(a, "questionId"));
                if (question == null) throw new Fail(400, "Pergunta inexistente: " + lng(a, "questionId"));
                Long option = lng(a, "optionId");
                if (option != null && !hasOption(question, option)) throw new Fail(400, "Opção inválida: " + option);
                if (option != null || !blank(str(a, "content"))) answered.add(lng(question, "id"));
            }
        for (JsonElement qe : quiz.getAsJsonArray("questions")) {
            JsonObject question = qe.getAsJsonObject();
            if (bool(question, "required") && !bool(question, "deleted") && !answered.contains(lng(question, "id"))
                    && !hasAttachment(in, question))
                throw new Fail(400, "Pergunta obrigatória sem resposta: " + str(question, "description"));
        }
        JsonObject stored = in.deepCopy();
        stored.addProperty("id", s.nextId());
        stored.addProperty("status", "SUCCESS");
        s.quizAnswers.add(stored);
        return stored;
    }

    private static JsonObject question(JsonObject quiz, Long id) {
        for (JsonElement q : quiz.getAsJsonArray("questions")) if (lng(q.getAsJsonObject(), "id").equals(id)) return q.getAsJsonObject();
        return null;
    }

    private static boolean hasOption(JsonObject question, long option) {
        JsonElement options = question.get("options");
        if (options == null || !options.isJsonArray()) return false;
        for (JsonElement o : options.getAsJsonArray()) if (lng(o.getAsJsonObject(), "id") == option) return true;
        return false;
    }

    /** Picture and audio questions may be answered by an attachment of the answer. */
    private static boolean hasAttachment(JsonObject answer, JsonObject question) {
        String type = str(question, "type");
        JsonElement att = answer.get("attachments");
        return ("PICTURE".equals(type) || "AUDIO".equals(type)) && att != null && att.isJsonArray() && att.getAsJsonArray().size() > 0;
    }

    // ---- Face recognition ----

    /** BaseAuthDTO {username, password} against settings "loginFacial" → {token}. */
    private Object facialAuth(Req r) {
        JsonObject in = r.jsonObject(), login = s.settings.getAsJsonObject("loginFacial");
        if (!str(login, "username").equals(str(in, "username")) || !str(login, "password").equals(str(in, "password")))
            throw new Fail(401, "");
        String token = StubServer.newToken();
        s.facialTokens.add(token);
        return obj("token", token);
    }

    /** ReconhecimentoFacialDTO {pictureBase, pictureTest} (URLs of stored pictures): matched when both are the same picture. */
    private Object facialMatch(Req r) {
        if (!s.facialTokens.contains(r.token())) throw new Fail(401, "");
        JsonObject in = r.jsonObject();
        Stored base = s.stored(str(in, "pictureBase")), test = s.stored(str(in, "pictureTest"));
        boolean matched = base != null && test != null && Arrays.equals(base.data(), test.data());
        String status = base == null ? "PICTURE_BASE_WITHOUT_VALID_FACE" : test == null ? "PICTURE_TEST_WITHOUT_VALID_FACE" : "OK";
        JsonArray faceStatus = new JsonArray();
        faceStatus.add(status);
        return obj("matched", matched, "score", matched ? 1.0 : 0.0, "faceStatus", faceStatus);
    }

    // ---- S3 ----

    /** PUT /s3/{bucket}/{key}: keeps the object (plain or aws-chunked body); ETag is its MD5, as the SDK checks. */
    private Object putObject(Req r) {
        String path = r.param(0);
        int slash = path.indexOf('/');
        // Any bucket name is accepted and no signature or credentials are checked, unlike S3,
        // which answers NoSuchBucket for an unknown bucket and rejects a request whose signature
        // does not verify.
        if (slash <= 0 || slash == path.length() - 1) throw new Fail(400, "Esperado /s3/{bucket}/{key}.");
        String sha = String.valueOf(r.header("x-amz-content-sha256"));
        boolean chunked = sha.startsWith("STREAMING-") || String.valueOf(r.header("Content-Encoding")).contains("aws-chunked");
        // The x-amz-content-sha256 value and any chunk signatures are never compared with the
        // body, whereas S3 rejects an upload whose payload hash or chunk signature does not match.
        byte[] data = chunked ? StubServer.dechunk(r.body) : r.body;
        s.files.put(path, new Stored(r.header("Content-Type") == null ? "application/octet-stream" : r.header("Content-Type"), data));
        r.responseHeaders.set("ETag", "\"" + StubServer.md5Hex(data) + "\"");
        return null;
    }
}
