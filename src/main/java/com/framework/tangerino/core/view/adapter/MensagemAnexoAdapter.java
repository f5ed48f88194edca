/*
 * Binds attachments into rows that show either an image or an audio player. An entry whose tipo is
 * "IMAGEM" and that has a URL loads into the rounded image and opens full screen on tap. Every
 * other entry takes the audio path, including an IMAGEM with no URL. The audio path creates one
 * MediaPlayer per bind and stores it as the player view's tag under R.id.player. That tag is the
 * row's record of the player it owns; it is cleared and the player released on rebind, on playback
 * error and on setup failure. Any exception during binding is printed and the view is still
 * returned.
 */
package com.framework.tangerino.core.view.adapter;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.framework.library.base.adapter.BaseRecyclerViewAdapter;
import com.framework.tangerino.R;
import com.framework.tangerino.anexo.wsclient.dto.AnexoDTO;
import com.framework.tangerino.core.view.activity.core.FullScreenImageActivity;
import com.github.siyamed.shapeimageview.RoundedImageView;

import info.kimjihyok.ripplesoundplayer.SoundPlayerView;

import java.util.List;

public class MensagemAnexoAdapter extends BaseRecyclerViewAdapter<AnexoDTO> {

    public MensagemAnexoAdapter(RecyclerView recyclerView, List<AnexoDTO> anexos) {
        super(recyclerView, anexos);
    }

    @Override
    protected View getView(View view, final AnexoDTO item) {
        try {
            RoundedImageView imagem = view.findViewById(R.id.imgAnexo);
            RelativeLayout playerContainer = view.findViewById(R.id.player_container);
            final ProgressBar spinner = view.findViewById(R.id.spinner);
            final SoundPlayerView player = view.findViewById(R.id.player);
            // The play and pause icons are set again on each bind, before any player is attached.
            player.setMediaControlDrawable(getContext().getResources().getDrawable(R.drawable.ic_play_circle),
                    getContext().getResources().getDrawable(R.drawable.ic_pause_circle));
            TextView textRemoverAudio = view.findViewById(R.id.textViewRemoverAudio);
            TextView textRemoverImage = view.findViewById(R.id.textViewRemoverImage);
            final TextView textError = view.findViewById(R.id.text_error);

            // All optional parts start hidden, so a reused row shows none of its previous state;
            // each branch below turns on only what it needs.
            textRemoverAudio.setVisibility(View.GONE);
            textRemoverImage.setVisibility(View.GONE);
            playerContainer.setVisibility(View.GONE);
            textError.setVisibility(View.GONE);

            // A recycled row releases the audio player it was given on an earlier bind.
            Object playerAnterior = player.getTag(R.id.player);
            // The view is hidden and detached from the old player before that player is released.
            if (playerAnterior instanceof MediaPlayer) {
                player.setVisibility(View.GONE);
                player.setTag(R.id.player, null);
                player.setMediaPlayer(null);
                ((MediaPlayer) playerAnterior).release();
            }

            if (item.getTipo().equals("IMAGEM") && item.getUrl() != null) {
                // thumbnail(0.5f) has Glide show a half-size version first while the full image
                // loads.
                Glide.with(getContext()).load(item.getUrl()).thumbnail(0.5f).into(imagem);

                imagem.setVisibility(View.VISIBLE);
                imagem.setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), FullScreenImageActivity.class);
                    // The URL travels to FullScreenImageActivity under the key action.url.
                    intent.putExtra("action.url", item.getUrl());
                    getContext().startActivity(intent);
                });
                player.setVisibility(View.GONE);
            } else {
                imagem.setVisibility(View.GONE);
                // The spinner stays visible until the player is prepared or fails, or until a
                // missing URL is found.
                spinner.setVisibility(View.VISIBLE);
                playerContainer.setVisibility(View.VISIBLE);
                if (item.getUrl() != null) {
                    // run() is called directly, so this runs on the calling thread. prepareAsync()
                    // buffers without blocking that thread and reports back through the listeners.
                    new Runnable() {
                        @Override
                        public void run() {
                            final MediaPlayer mediaPlayer = new MediaPlayer();
                            // The tag is stored before preparation starts, so a rebind before
                            // onPrepared can still find and release this player.
                            player.setTag(R.id.player, mediaPlayer);
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            try {
                                mediaPlayer.setDataSource(item.getUrl());
                                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    // Returning true marks the error as handled; the row switches
                                    // to the error text, and the player is untagged and released.
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        textError.setVisibility(View.VISIBLE);
                                        spinner.setVisibility(View.GONE);
                                        player.setVisibility(View.GONE);
                                        player.setTag(R.id.player, null);
                                        mediaPlayer.release();
                                        return true;
                                    }
                                });
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    public void onPrepared(MediaPlayer mp) {
                                        // Once the player is prepared, the error listener is
                                        // removed, and only then is the MediaPlayer handed to the
                                        // player view for its controls.
                                        mediaPlayer.setOnErrorListener(null);
                                        spinner.setVisibility(View.GONE);
                                        player.setVisibility(View.VISIBLE);
                                        textError.setVisibility(View.GONE);
                                        player.setMediaPlayer(mediaPlayer);
                                    }
                                });
                                mediaPlayer.prepareAsync(); // might take long for buffering
                            } catch (Exception e) {
                                // A failure in setDataSource or prepareAsync lands here. The
                                // player is untagged and released, and the row shows the error
                                // text just as onError would.
                                player.setTag(R.id.player, null);
                                mediaPlayer.release();
                                textError.setVisibility(View.VISIBLE);
                                spinner.setVisibility(View.GONE);
                                player.setVisibility(View.GONE);
                            }
                        }
                    }.run();
                } else {
                    // An audio entry without a URL goes straight to the error state and never
                    // creates a MediaPlayer.
                    textError.setVisibility(View.VISIBLE);
                    spinner.setVisibility(View.GONE);
                    player.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.row_anexo;
    }
}
