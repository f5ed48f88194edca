/*
 * Adds an image and an audio attachment to one of the server's messages, opens that message from
 * the inbox, and checks both attachment rows. The audio row shows its player once preparation is
 * signalled. Tapping the image opens FullScreenImageActivity with the URL and an image that loads.
 * Robolectric's MediaPlayer is set up before the screen creates the player: the media length is
 * registered and the shadow is captured by a create listener.
 */
package com.framework.tangerino.core.view.activity.mensagem;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.framework.tangerino.AppTestCase;
import com.framework.tangerino.R;
import com.framework.tangerino.Screens;
import com.framework.tangerino.core.view.activity.core.FullScreenImageActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;


/** A message's attachments, its image full screen and its audio in the sound player. */
public class MensagemActivityTest extends AppTestCase {

    @Test
    public void showsTheImageFullScreenAndPlaysTheAudio() throws Exception {
        // A picture the stand-in S3 holds, and an audio that Robolectric's MediaPlayer is told the length of.
        String foto = Screens.employee(server, 12).get("fotoURL").getAsString();
        // The audio URL is built from the server's S3 base, under the messages folder.
        String audio = server.s3Url() + "app-resources/mensagens/aviso.m4a";
        JsonArray anexos = new JsonArray();
        anexos.add(anexo(foto, "IMAGEM"));
        anexos.add(anexo(audio, "AUDIO"));
        // Index 1 of the server's message list is the message opened from the first inbox row
        // below, which is why its attachments appear there.
        server.messages().get(1).add("anexos", anexos);
        // MediaInfo(3000, 0) gives a 3000 ms length with no preparation delay; without it,
        // Robolectric's player would have no info for this source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // Keeps the shadow of the player the screen creates; the one-element array lets the lambda
        // store it.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = shadow);

        login(PIN_FUNCIONARIO);
        ListaMensagensActivity lista = open(ListaMensagensActivity.class);
        RecyclerView mensagens = lista.findViewById(R.id.recyclerViewMensagens);
        waitUntil("the messages", () -> mensagens.getChildCount() == 2);
        mensagens.getChildAt(0).performClick();
        MensagemActivity mensagem = open(MensagemActivity.class, started(lista, MensagemActivity.class));
        RecyclerView anexosView = mensagem.findViewById(R.id.recyclerViewAnexos);
        // One row per attachment in the order added: the image at 0 and the audio at 1.
        waitUntil("the attachments", () -> anexosView.getChildCount() == 2);

        // A MediaPlayer says it is prepared through its event loop, which Robolectric's does not run.
        player[0].invokePreparedListener();
        // Once prepared, the audio row shows its player and keeps the error text hidden.
        assertEquals(View.VISIBLE, anexosView.getChildAt(1).findViewById(R.id.player).getVisibility());
        assertEquals(View.GONE, anexosView.getChildAt(1).findViewById(R.id.text_error).getVisibility());

        anexosView.getChildAt(0).findViewById(R.id.imgAnexo).performClick();
        Intent full = started(mensagem, FullScreenImageActivity.class);
        // The full screen intent carries the image URL unchanged.
        assertEquals(foto, full.getStringExtra("action.url"));
        FullScreenImageActivity imagem = open(FullScreenImageActivity.class, full);
        // The image loads in the background, so the test waits for a drawable.
        waitUntil("the image", () -> ((ImageView) imagem.findViewById(R.id.imageView)).getDrawable() != null);
    }

    /**
     * Builds an attachment as the messages carry it, with a url and a tipo.
     */
    private static JsonObject anexo(String url, String tipo) {
        JsonObject anexo = new JsonObject();
        anexo.addProperty("url", url);
        anexo.addProperty("tipo", tipo);
        return anexo;
    }
}
