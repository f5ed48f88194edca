/*
 * Answers the seeded questionnaire 41 through QuizActivity as a person would: helpers open it from
 * the list, move the pager to a page, type keystrokes and pick options, waiting for answers to be
 * stored. The first case fills all eight pages and adds a photo, a file and a recorded sound. It
 * sets the location before and after, sends, and checks the payload, the stored status and the
 * history. The other cases show a required question left empty blocking the send, and a draft left
 * by the back button reopening with its answers. Device input comes from a simulated location fix
 * and files written to the cache.
 */
package com.framework.tangerino.quiz.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.framework.library.component.imagepicker.features.ImagePicker;
import com.framework.library.component.imagepicker.model.Image;
import com.framework.library.util.enums.TipoAnexoEnum;
import com.framework.library.util.location.LocationHelper;
import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.framework.tangerino.anexo.dao.AnexoDAO;
import com.framework.tangerino.anexo.entity.Anexo;
import com.framework.tangerino.core.view.activity.core.MainActivity;
import com.framework.tangerino.quiz.model.business.QuizAnswerBusiness;
import com.framework.tangerino.quiz.model.dao.QuestionAnswerDao;
import com.framework.tangerino.quiz.model.entity.QuizAnswer;
import com.framework.tangerino.quiz.utils.StatusAnswerEnum;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The seeded questionnaire 41 answered page by page in QuizActivity, as the questionnaire list opens it, and
 * sent to the quiz server; a required question left empty, and a draft left and resumed.
 */
public class QuizActivityTest extends AppTestCase {

    /** The first questionnaire of the list, opened by a tap as a person opens it. */
    static QuizActivity openQuestionnaire(QuizListActivity list) {
        // Rows load asynchronously, so the tap waits for at least one; the intent it starts is
        // opened as the quiz.
        RecyclerView quizzes = list.findViewById(R.id.recyclerViewQuiz);
        waitUntil("the questionnaires", () -> quizzes.getChildCount() > 0);
        quizzes.getChildAt(0).performClick();
        return openQuiz(nextStarted(list));
    }

    static QuizActivity openQuiz(Intent intent) {
        QuizActivity quiz = open(QuizActivity.class, intent);
        // The pager gets its adapter once the questions have loaded.
        waitUntil("the questions", () -> pager(quiz).getAdapter() != null);
        return quiz;
    }

    static ViewPager pager(QuizActivity quiz) {
        return quiz.findViewById(R.id.pager);
    }

    /** Swipes to the question's page and returns its view once its fragment has loaded. */
    static View page(QuizActivity quiz, int index) {
        // Jumps without smooth scrolling, then polls until the adapter's fragment for that index
        // has a view.
        pager(quiz).setCurrentItem(index, false);
        View[] view = new View[1];
        waitUntil("page " + (index + 1), () -> (view[0] = ((FragmentPagerAdapter) pager(quiz).getAdapter()).getItem(index).getView()) != null);
        return view[0];
    }

    /** Types key by key into the page's field, as the fragments' masks expect. */
    static EditText type(QuizActivity quiz, int index, String text) {
        EditText field = page(quiz, index).findViewById(R.id.etContent);
        // One append per character so the field's watchers see each keystroke; for example,
        // "063000" becomes "06:30:00" in the time question.
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
        // The condition holds at once, so this returns on waitUntil's first check; the stored
        // answer itself is not checked.
        waitUntil("the answer saved", () -> true);
        return field;
    }

    /** Option ids are the ids of their radio buttons and check boxes; a check box's answer is saved in the background. */
    static void choose(QuizActivity quiz, int index, int option) {
        page(quiz, index).findViewById(option).performClick();
        // Polls the stored answers for one whose option has the clicked id, for example 4131 on
        // page 2.
        waitUntil("the answer saved", () -> new QuestionAnswerDao().findAll().stream()
                .anyMatch(a -> a.getOption() != null && a.getOption().getId() == option));
    }

    /** Finalizar, then the choice of the confirmation that follows; returns the confirmation's texts. */
    static List<String> finish(QuizActivity quiz, String choice) {
        quiz.findViewById(R.id.buttonFinalizar).performClick();
        Dialog confirmation = dialog();
        // Read before the click, since choosing a button may dismiss the confirmation.
        List<String> texts = texts(confirmation.getWindow().getDecorView());
        clickDialogButton(confirmation, choice);
        return texts;
    }

    @Test
    public void answersQuestionsOfEveryKindWithAttachmentsAndSendsThemWithTheLocation() throws Exception {
        QuizListActivity list = QuizListActivityTest.openFromDrawer(open(MainActivity.class, login(PIN_FUNCIONARIO)));
        QuizActivity quiz = openQuestionnaire(list);
        type(quiz, 0, "Bruno");
        // This fix is set after the first answer and before the second; the payload must carry it
        // as the initial latitude.
        at(-23.55, -46.63);
        type(quiz, 1, "120");
        choose(quiz, 2, 4131);
        // Page 3 takes several options; both check boxes are sent as separate answers to question
        // 414.
        choose(quiz, 3, 4141);
        choose(quiz, 3, 4143);
        page(quiz, 4).findViewById(R.id.btnDate).performClick();
        DatePickerDialog date = (DatePickerDialog) dialog();
        // DatePicker months count from zero, so month 2 is March and the answer is sent as
        // 10/03/2025.
        date.updateDate(2025, 2, 10);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("06:30:00", type(quiz, 5, "063000").getText().toString());
        View picture = page(quiz, 6);
        picture.findViewById(R.id.btnCamera).performClick();
        // The camera intent is answered with what the picker returns; the wait covers the photo
        // preview appearing.
        shadowOf(quiz).receiveResult(nextStarted(quiz), Activity.RESULT_OK, picked("vitrine.jpg"));
        waitUntil("the photo", () -> picture.findViewById(R.id.contentPhoto).getVisibility() == View.VISIBLE);
        type(quiz, 7, "Tudo certo");

        // The fab opens the questionnaire-wide attachments: one picked file and one recorded sound
        // make two items, then the screen closes back to the quiz.
        quiz.findViewById(R.id.fab).performClick();
        QuizAnexosActivity anexos = open(QuizAnexosActivity.class, nextStarted(quiz));
        anexos.findViewById(R.id.btnAttach).performClick();
        shadowOf(anexos).receiveResult(nextStarted(anexos), Activity.RESULT_OK, picked("nota.jpg"));
        anexos.findViewById(R.id.btnAudio).performClick();
        record(dialog().findViewById(R.id.audio_record_button));
        assertEquals(2, ((RecyclerView) anexos.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        anexos.finish();

        quiz.findViewById(R.id.buttonFinalizar).performClick();
        // A second fix between Finalizar and Enviar; the payload's final longitude must be -46.64,
        // so the end position is read after this point.
        at(-23.56, -46.64);
        Dialog confirmation = dialog();
        assertTrue(texts(confirmation.getWindow().getDecorView()).contains("Deseja enviar o questionário ou salvar para continuar depois?"));
        clickDialogButton(confirmation, "Enviar");
        waitUntil("the answer sent", quiz::isFinishing);

        assertEquals(1, server.quizAnswers().size());
        JsonObject sent = server.quizAnswers().get(0);
        assertEquals(12, sent.get("employeeId").getAsLong());
        assertEquals(41, sent.get("quizId").getAsLong());
        // Page i holds question 411 + i; 417 is the photo, skipped here and checked below as an
        // uploaded URL.
        assertEquals(List.of("411 Bruno", "412 120", "413 #4131", "414 #4141", "414 #4143", "415 10/03/2025", "416 06:30:00", "418 Tudo certo"),
                answers(sent, 417));
        assertEquals(-23.55, sent.get("initialLatitude").getAsDouble(), 0);
        assertEquals(-46.64, sent.get("finalLongitude").getAsDouble(), 0);
        List<String> attachments = new ArrayList<>();
        for (JsonElement a : sent.getAsJsonArray("attachments")) {
            String url = a.getAsJsonObject().get("content").getAsString();
            // Each attachment's content is a URL whose file must be on the server; the types come
            // back in the order they were attached.
            assertTrue(url, uploaded(url));
            attachments.add(a.getAsJsonObject().get("type").getAsString());
        }
        assertEquals(List.of("IMAGEM", "AUDIO"), attachments);
        String photo = answer(sent, 417);
        assertTrue(photo, uploaded(photo));

        Intent result = shadowOf(quiz).getResultIntent();
        assertTrue(result.getBooleanExtra("resposta_enviada", false));
        // The result carries the local answer id; the stored answer must be marked SUCCESS, with
        // the server's id as its sync id.
        QuizAnswer stored = inject(QuizAnswerBusiness.class).findById(result.getLongExtra("action.name.id", 0));
        assertEquals(StatusAnswerEnum.SUCCESS, stored.getStatus());
        assertEquals(sent.get("id").getAsLong(), (long) stored.getSyncId());

        // Hands the quiz's result to the list by hand; after that, the history menu must be
        // visible.
        shadowOf(list).receiveResult(new Intent(list, QuizActivity.class), Activity.RESULT_OK, result);
        assertTrue("the history menu", shadowOf(list).getOptionsMenu().findItem(R.id.menuHistorico).isVisible());
        shadowOf(list).clickMenuItem(R.id.menuHistorico);
        QuizHistoricoActivity historico = open(QuizHistoricoActivity.class, nextStarted(list));
        RecyclerView rows = historico.findViewById(R.id.recyclerViewQuizHistorico);
        waitUntil("the history", () -> rows.getChildCount() == 1);
        List<String> row = texts(rows.getChildAt(0));
        assertTrue(row.toString(), row.containsAll(List.of("Checklist de abertura", "Bruno")));
    }

    @Test
    public void aRequiredQuestionLeftEmptyKeepsTheAnswerFromBeingSent() {
        QuizListActivity list = QuizListActivityTest.openFromDrawer(open(MainActivity.class, login(PIN_FUNCIONARIO)));
        QuizActivity quiz = openQuestionnaire(list);
        type(quiz, 0, "Bruno");
        // Only pages 0 and 2 are answered, leaving the required question on page 1 empty, so the
        // confirmation counts 2 of 8.
        choose(quiz, 2, 4131);

        assertTrue(finish(quiz, "Enviar").contains("Você respondeu 2 de 8 perguntas. Deseja enviar mesmo assim ou salvar para continuar depois?"));
        waitUntil("the alert", () -> texts(dialog().getWindow().getDecorView()).contains("Responda as perguntas obrigatórias."));
        // After the alert, the pager is expected on index 1, the page of the empty required
        // question, with nothing sent and the quiz still open.
        assertEquals("the page of the question left empty", 1, pager(quiz).getCurrentItem());
        assertTrue(texts(page(quiz, 1)).contains("Quantos pães foram assados?"));
        assertFalse(quiz.isFinishing());
        assertTrue(server.quizAnswers().isEmpty());
    }

    @Test
    public void aDraftLeftAndResumedKeepsItsAnswers() {
        // The controller is kept so the list can be paused and resumed after the quiz closes,
        // which is when it is expected to show the new draft.
        ActivityController<QuizListActivity> list = QuizListActivityTest.listFromDrawer(open(MainActivity.class, login(PIN_FUNCIONARIO)));
        QuizActivity quiz = openQuestionnaire(list.get());
        type(quiz, 0, "Bruno");
        // The second options of pages 2 and 3, so the checks below can tell them from the first
        // options.
        choose(quiz, 2, 4132);
        choose(quiz, 3, 4142);
        // Leaving by the toolbar's back keeps the answers as a draft and closes the quiz.
        quiz.findViewById(R.id.toolbar_back).performClick();
        assertTrue(quiz.isFinishing());

        list.pause().resume();
        RecyclerView drafts = list.get().findViewById(R.id.recyclerViewRascunho);
        waitUntil("the draft", () -> drafts.getChildCount() == 1);
        drafts.getChildAt(0).performClick();
        QuizActivity resumed = openQuiz(nextStarted(list.get()));
        assertEquals("Bruno", ((EditText) page(resumed, 0).findViewById(R.id.etContent)).getText().toString());
        assertTrue(((CompoundButton) page(resumed, 2).findViewById(4132)).isChecked());
        assertFalse(((CompoundButton) page(resumed, 2).findViewById(4131)).isChecked());
        assertTrue(((CompoundButton) page(resumed, 3).findViewById(4142)).isChecked());
    }

    // ---- the device: location, camera and gallery, microphone

    /** A fix from the location manager that LocationHelper keeps across the app's life. */
    private static void at(double latitude, double longitude) throws ReflectiveOperationException {
        // LocationHelper keeps its location manager in a static field named lm, read here by
        // reflection with a null receiver.
        Field lm = LocationHelper.class.getDeclaredField("lm");
        lm.setAccessible(true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // Robolectric's shadow hands the fix, stamped with the current time, to the manager's
        // listeners.
        shadowOf((LocationManager) lm.get(null)).simulateLocation(location);
        waitUntil("the location", () -> true);
    }

    /** What the image picker returns for a picture taken or chosen. */
    private Intent picked(String name) throws IOException {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds its own name as bytes; the test needs an existing file to upload, not
            // an image.
            out.write(name.getBytes());
        }
        ArrayList<Image> images = new ArrayList<>(List.of(new Image(file.getPath())));
        return new Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_IMAGES, images);
    }

    /** Holds the record button for two seconds; Robolectric's recorder writes no file, so the sound is put there. */
    private void record(View button) throws IOException {
        long t = SystemClock.uptimeMillis();
        // Down at t, the clock moved two seconds, then up at t + 2000, so the press lasts two
        // seconds by the uptime clock.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 1, 1, 0));
        // Each stored audio attachment gets a few bytes at its local path, giving the upload
        // something to send.
        for (Anexo anexo : inject(AnexoDAO.class).findAll()) {
            if (anexo.getType() == TipoAnexoEnum.AUDIO) {
                try (FileOutputStream out = new FileOutputStream(anexo.getUrlLocal())) {
                    out.write("som".getBytes());
                }
            }
        }
    }

    /** Whether the server holds the file named in the URL (the audio's URL names another host than the server's). */
    private boolean uploaded(String url) {
        String name = url.replaceAll(".*/|\\.[^.]*$", "");
        return server.files().keySet().stream().anyMatch(key -> key.contains("/" + name + "."));
    }

    /** "question content" or "question #option" of each answer, but the one of the question skipped. */
    private static List<String> answers(JsonObject sent, long skip) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : sent.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("questionId").getAsLong() != skip) {
                // Option answers become "414 #4141" and text answers "412 120"; every answer to
                // the skipped question is dropped.
                out.add(a.get("questionId").getAsLong() + (a.has("optionId") ? " #" + a.get("optionId").getAsLong() : " " + a.get("content").getAsString()));
            }
        }
        return out;
    }

    /**
     * Returns the content of the first answer to the question, or null when there is none; used
     * for the photo question, whose content is the uploaded URL.
     */
    private static String answer(JsonObject sent, long question) {
        for (JsonElement e : sent.getAsJsonArray("answers")) {
            if (e.getAsJsonObject().get("questionId").getAsLong() == question) {
                return e.getAsJsonObject().get("content").getAsString();
            }
        }
        return null;
    }
}
