/*
 * Binds each audio attachment to a row whose SoundPlayerView gets a MediaPlayer. The player is
 * built from getUrlLocal when that is set, and otherwise from getUrlAmazon.
 */
package com.framework.tangerino.core.view.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.framework.library.base.adapter.BaseRecyclerViewAdapter;
import com.framework.tangerino.R;
import com.framework.tangerino.anexo.entity.Audio;

import info.kimjihyok.ripplesoundplayer.SoundPlayerView;

import java.util.List;

public class AudioAdapter extends BaseRecyclerViewAdapter<Audio> {

    /**
     * Used only to create the media players.
     */
    private Context context;

    public AudioAdapter(Context context, RecyclerView recyclerView, List<Audio> itens) {
        super(recyclerView, itens);
        this.context = context;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.row_audio;
    }

    @Override
    protected View getView(View view, Audio audio) {
        SoundPlayerView player = view.findViewById(R.id.player);
        // A new MediaPlayer is created on every bind. MediaPlayer.create returns null when it
        // cannot prepare the source, and that result is passed to the view as it is.
        player.setMediaPlayer(audio.getUrlLocal() != null ? MediaPlayer.create(context, Uri.parse(audio.getUrlLocal())) : MediaPlayer.create(context, Uri.parse(audio.getUrlAmazon())));
        return view;
    }
}
