// Stand-in for UniversalVideoView's controller: one Pause/Play text button over the video.
package com.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;

/**
 * This stub offers only a Play/Pause text toggle, unlike the library's controller, which also
 * shows a seek bar, elapsed and total time and a fullscreen button.
 */
public class UniversalMediaController extends FrameLayout {
    private final TextView button;
    private MediaController.MediaPlayerControl player;

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button = new TextView(context);
        button.setText("Pause");
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0x80000000);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(v -> toggle());
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
    }

    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        this.player = player;
        button.setText("Pause");
    }

    private void toggle() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            button.setText("Play");
        } else {
            player.start();
            button.setText("Pause");
        }
    }
}
