/*
 * Checks MainActivity's new messages badge against the inbox. The read marker is set between the
 * dates of the server's two messages, so exactly one counts as new. The inbox then lists both
 * messages, and opening the first shows its body. Taking MainActivity through a full pause and
 * resume makes the badge refresh and vanish. MainActivity is built with an ActivityController held
 * by the test so that its lifecycle can be driven later.
 */
package com.framework.tangerino.core.view.activity.mensagem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.framework.library.util.helpers.DateHelper;
import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.framework.tangerino.Screens;
import com.framework.tangerino.core.model.business.SyncMensagemBusiness;
import com.framework.tangerino.core.model.entity.SyncMensagem;
import com.framework.tangerino.core.view.activity.core.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The messages inbox from MainActivity's badge; reading it moves the read marker, so the badge drops. */
public class ListaMensagensActivityTest extends AppTestCase {

    @Test
    public void listsTheServersMessagesAndReadingThemClearsTheBadge() {
        Intent mainIntent = login(PIN_FUNCIONARIO);
        // Last read before the employee's own message of 05/06/2024, after the general one of 03/06.
        inject(SyncMensagemBusiness.class).salvaLastSync(new SyncMensagem(12L, DateHelper.formatStringToDate("04/06/2024 12:00", DateHelper.DATE_WITHOUT_SECOND)));
        // The marker is saved before setup, so the first count the badge shows already uses it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        MainActivity main = controller.get();
        TextView badge = main.findViewById(R.id.count_new_msg);
        waitUntil("the badge", () -> badge.getVisibility() == View.VISIBLE);
        // Only the message of 05/06 is later than the 04/06 12:00 marker, so the badge shows 1.
        assertEquals("1", badge.getText().toString());

        main.findViewById(R.id.btn_msg_container).performClick();
        ListaMensagensActivity lista = open(ListaMensagensActivity.class, started(main, ListaMensagensActivity.class));
        RecyclerView mensagens = lista.findViewById(R.id.recyclerViewMensagens);
        // Rows are bound in the background; two children means both of the server's messages are
        // on screen.
        waitUntil("the messages", () -> mensagens.getChildCount() == 2);
        // The row shows the newer message's date as "05 jun." and its time, along with the title
        // of the older message.
        assertTrue(texts(lista.getWindow().getDecorView()).containsAll(List.of("Escala de sábado", "05 jun.", "17:30", "Bem-vindos")));

        mensagens.getChildAt(0).performClick();
        MensagemActivity mensagem = open(MensagemActivity.class, started(lista, MensagemActivity.class));
        assertTrue(texts(mensagem.getWindow().getDecorView()).containsAll(List.of("Escala de sábado", "Bruno, neste sábado você entra às 6h.")));

        // Reopening the message list moved the read marker, and a full lifecycle round trip makes
        // MainActivity count again.
        controller.pause().stop().restart().start().resume();
        waitUntil("the badge gone", () -> badge.getVisibility() == View.GONE);
    }
}
