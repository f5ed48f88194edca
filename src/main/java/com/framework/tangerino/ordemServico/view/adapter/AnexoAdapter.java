/*
 * Binds attachment entries to grid cells, choosing each cell's picture and tap action from the
 * attachment type, and forwards remove taps to a listener. The adapter holds at most one
 * MediaPlayer, shared by every audio cell. toggleAudio creates it, and it is released on
 * completion, on a second tap, or when the RecyclerView leaves the window. The list is held by
 * reference, so the caller's changes are what the next bind shows.
 */
package com.framework.tangerino.ordemServico.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.framework.library.util.enums.TipoAnexoEnum;
import com.framework.tangerino.R;
import com.framework.tangerino.anexo.entity.Anexo;
import com.framework.tangerino.core.view.activity.core.FullScreenImageActivity;

import java.io.File;
import java.util.List;

/**
 * Grid of local attachments (photos, audios, PDFs), each with a remove button that calls the
 * listener. The caller sets the layout manager and keeps the list: it changes the same list and
 * calls notifyDataSetChanged. Tapping a photo opens it full screen, as MensagemAnexoAdapter does
 * for received attachments; tapping an audio plays or stops it.
 */
public class AnexoAdapter extends RecyclerView.Adapter<AnexoAdapter.ViewHolder> {

    public interface OnItemRemoveClick {
        void onItemRemoveClick(Anexo anexo);
    }

    /**
     * May be null with the three-argument constructor, in which case remove taps are ignored.
     */
    private final OnItemRemoveClick listener;
    private final Context context;
    private final List<Anexo> anexos;
    private boolean hideRemoveButton;
    /**
     * Non-null exactly while some audio is loaded or playing, and every release path sets it back
     * to null.
     */
    private MediaPlayer mediaPlayer;

    /**
     * The context must implement OnItemRemoveClick.
     */
    public AnexoAdapter(Context context, List<Anexo> anexos) {
        // Throws ClassCastException at construction if the context does not implement the
        // interface.
        this((OnItemRemoveClick) context, context, anexos);
    }

    public AnexoAdapter(OnItemRemoveClick listener, Context context, List<Anexo> anexos) {
        this.listener = listener;
        this.context = context;
        this.anexos = anexos;
    }

    /**
     * True for read-only lists, e.g. a finished service order.
     */
    public void hideRemoveButton(boolean hide) {
        this.hideRemoveButton = hide;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_anexo_os, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Anexo anexo = anexos.get(position);

        // Set on every bind because holders are recycled between rows.
        holder.remover.setVisibility(hideRemoveButton ? View.GONE : View.VISIBLE);
        holder.remover.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemRemoveClick(anexo);
            }
        });

        if (TipoAnexoEnum.AUDIO.equals(anexo.getType())) {
            holder.imagem.setImageResource(R.drawable.ic_play_circle);
            holder.imagem.setOnClickListener(v -> toggleAudio(anexo, holder.imagem));
        } else if (TipoAnexoEnum.PDF.equals(anexo.getType())) {
            holder.imagem.setImageResource(R.drawable.pdf_img_anexo);
            // Clears a listener left by an audio or photo row this holder showed before.
            holder.imagem.setOnClickListener(null);
        } else {
            // Thumbnail source order: the stored thumbnail bytes, then the local file if it still
            // exists, then the remote URL.
            if (anexo.getDataThumb() != null) {
                holder.imagem.setImageBitmap(BitmapFactory.decodeByteArray(anexo.getDataThumb(), 0, anexo.getDataThumb().length));
            } else if (anexo.getUrlLocal() != null && new File(anexo.getUrlLocal()).exists()) {
                Glide.with(context).load(new File(anexo.getUrlLocal())).into(holder.imagem);
            } else {
                Glide.with(context).load(anexo.getUrl()).into(holder.imagem);
            }
            holder.imagem.setOnClickListener(v -> {
                // The full-screen viewer gets the local path when one is set, otherwise the remote
                // URL.
                String url = anexo.getUrlLocal() != null ? anexo.getUrlLocal() : anexo.getUrl();
                context.startActivity(new Intent(context, FullScreenImageActivity.class).putExtra("action.url", url));
            });
        }
    }

    /**
     * One audio plays at a time; tapping while playing stops it.
     */
    private void toggleAudio(Anexo anexo, final ImageView icone) {
        // A tap on any audio row while one plays only stops it, so a second tap is needed to start
        // the other. Rebinding all rows puts the play icon back on the row that was playing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            notifyDataSetChanged();
            return;
        }
        String path = anexo.getUrlLocal() != null ? anexo.getUrlLocal() : anexo.getUrl();
        if (path == null) {
            return;
        }
        // MediaPlayer.create returns null when the source cannot be prepared, so nothing plays and
        // the icon stays unchanged.
        mediaPlayer = MediaPlayer.create(context, Uri.parse(path));
        if (mediaPlayer == null) {
            return;
        }
        // When playback ends on its own, the player is released and the icon is reset directly,
        // without a rebind.
        mediaPlayer.setOnCompletionListener(mp -> {
            mp.release();
            mediaPlayer = null;
            icone.setImageResource(R.drawable.ic_play_circle);
        });
        icone.setImageResource(R.drawable.ic_pause_circle);
        mediaPlayer.start();
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return anexos == null ? 0 : anexos.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops playback when the list leaves the window, so audio does not keep playing
                // after the screen goes away.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imagem;
        final View remover;

        ViewHolder(View itemView) {
            super(itemView);
            imagem = itemView.findViewById(R.id.imgAnexoOs);
            remover = itemView.findViewById(R.id.btnRemoverAnexoOs);
        }
    }
}
