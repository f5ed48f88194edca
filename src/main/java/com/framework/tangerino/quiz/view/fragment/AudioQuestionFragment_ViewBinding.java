/*
 * Wires AudioQuestionFragment's player view and audio button onto the inflated layout after the
 * base class binds the header views, and undoes all of it in unbind.
 */
package com.framework.tangerino.quiz.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.framework.tangerino.R;

import info.kimjihyok.ripplesoundplayer.SoundPlayerView;

public class AudioQuestionFragment_ViewBinding extends BaseQuestionFragment_ViewBinding {
  private AudioQuestionFragment target;

  private View btnAudio;

  public AudioQuestionFragment_ViewBinding(final AudioQuestionFragment target, View source) {
    super(target, source);

    this.target = target;

    target.soundPlayerView = Utils.findRequiredViewAsType(source, R.id.player, "field 'soundPlayerView'", SoundPlayerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnAudio, "method 'onClickAudio'");
    btnAudio = view;
    // The debouncing listener drops rapid repeat taps before it calls onClickAudio.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAudio();
      }
    });
  }

  @Override
  public void unbind() {
    AudioQuestionFragment target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soundPlayerView = null;

    btnAudio.setOnClickListener(null);
    btnAudio = null;

    // This class clears its own bindings first, then lets the base class clear the header views.
    super.unbind();
  }
}
