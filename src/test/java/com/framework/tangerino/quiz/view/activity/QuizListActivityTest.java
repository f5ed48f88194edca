/*
 * Drives the questionnaire list under Robolectric, opened from MainActivity's navigation drawer.
 * The test answers one questionnaire while the network is cut, so the answer stays on the device.
 * When the network comes back, the answer is sent from the list's sync menu. The answer's state is
 * carried in the quiz's result intent, which the test hands back to the list by hand. The fake
 * server from AppTestCase records what reached it, so the order matters: finish offline, check
 * nothing arrived, restore the network, then sync.
 */
package com.framework.tangerino.quiz.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.framework.tangerino.core.view.activity.core.MainActivity;
import com.framework.tangerino.quiz.model.business.QuizAnswerBusiness;
import com.framework.tangerino.quiz.model.entity.QuizAnswer;
import com.framework.tangerino.quiz.utils.StatusAnswerEnum;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The questionnaire list, from MainActivity's drawer, with its questionnaires synced from the quiz server and its menus. */
public class QuizListActivityTest extends AppTestCase {

    /**
     * Taps the drawer's questionnaire entry, which makes MainActivity start an activity.
     * nextStarted takes that intent, and the controller is built and set up from it, so the list
     * gets exactly the extras the drawer sent.
     */
    static ActivityController<QuizListActivity> listFromDrawer(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_questionarios, 0);
        return Robolectric.buildActivity(QuizListActivity.class, nextStarted(main)).setup();
    }

    /**
     * Gives only the activity, for callers such as QuizActivityTest that never drive its
     * lifecycle.
     */
    static QuizListActivity openFromDrawer(MainActivity main) {
        return listFromDrawer(main).get();
    }

    @Test
    public void anAnswerFinishedOfflineIsSentFromTheSendMenu() {
        QuizListActivity list = openFromDrawer(open(MainActivity.class, login(PIN_FUNCIONARIO)));
        // The list fills after its sync with the quiz server, so the test waits for this
        // questionnaire's title and description before opening it.
        waitUntil("the questionnaires", () -> texts(list.getWindow().getDecorView()).containsAll(List.of("Checklist de abertura", "Responda ao abrir a loja")));
        QuizActivity quiz = QuizActivityTest.openQuestionnaire(list);
        QuizActivityTest.type(quiz, 0, "Bruno");
        QuizActivityTest.type(quiz, 1, "80");
        QuizActivityTest.choose(quiz, 2, 4131);
        // The current network info is kept so it can be put back later. A null active network
        // makes the app see no connection when the answer is finished.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        QuizActivityTest.finish(quiz, "Enviar");
        waitUntil("the questionnaire closed", quiz::isFinishing);
        // The default passed here is true, so this passes only when the quiz explicitly put false
        // under "resposta_enviada".
        assertFalse(shadowOf(quiz).getResultIntent().getBooleanExtra("resposta_enviada", true));
        assertTrue(server.quizAnswers().isEmpty());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Robolectric does not pass the finished quiz's result to the list by itself, so it is
        // delivered here. Only after that does the list know an unsent answer exists and show the
        // sync item.
        shadowOf(list).receiveResult(new Intent(list, QuizActivity.class), Activity.RESULT_OK, shadowOf(quiz).getResultIntent());
        assertTrue("the send menu", shadowOf(list).getOptionsMenu().findItem(R.id.menuSync).isVisible());
        shadowOf(list).clickMenuItem(R.id.menuSync);
        // The sync asks for confirmation in a dialog before it sends.
        clickDialogButton(dialog(), "OK");
        waitUntil("the send menu hidden", () -> !shadowOf(list).getOptionsMenu().findItem(R.id.menuSync).isVisible());
        assertEquals(1, server.quizAnswers().size());
        // The local answer is looked up by the id the quiz put in its result under
        // "action.name.id"; 0 is only the fallback if that extra is absent.
        QuizAnswer stored = inject(QuizAnswerBusiness.class).findById(shadowOf(quiz).getResultIntent().getLongExtra("action.name.id", 0));
        assertEquals(StatusAnswerEnum.SUCCESS, stored.getStatus());
        // After the sync the stored answer is marked SUCCESS and keeps the id the server gave it,
        // which links the local row to the server's record.
        assertEquals(server.quizAnswers().get(0).get("id").getAsLong(), (long) stored.getSyncId());
    }
}
