package com.bribetra.sdk.video.player;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bribetra.sdk.video.player.core.VideoPlayer;

/**
 * The player's control: a sound toggle that mutes or unmutes the player.
 */
public final class VideoPlayerController {

    private final VideoPlayer player;
    private final FrameLayout view;
    private final TextView toggle;

    public VideoPlayerController(Context context, VideoPlayer player) {
        this.player = player;
        this.toggle = new TextView(context);
        this.toggle.setTextColor(Color.WHITE);
        // 8dp in pixels: at density 2.0 this is 16px, with any fraction dropped.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        this.toggle.setPadding(padding, padding, padding, padding);
        // The toggle sits in a frame, so that whoever shows or hides the control leaves the
        // configured option alone.
        this.view = new FrameLayout(context);
        this.view.addView(this.toggle);
        // The whole frame takes clicks, so a tap beside the text still toggles the sound.
        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Reads the player's state, not the label, so the toggle flips what is really
                // playing.
                VideoPlayerController.this.setMuted(!VideoPlayerController.this.player.isMuted());
            }
        });
    }

    /**
     * Shows the toggle when option is set, and applies the starting mute state to the player.
     */
    public final void configure(boolean option, boolean muted) {
        this.toggle.setVisibility(option ? View.VISIBLE : View.GONE);
        // Applied even while the toggle is hidden, so the starting volume is set either way.
        this.setMuted(muted);
    }

    public final View getView() {
        return this.view;
    }

    /**
     * Player and label change together here; a mute set straight on the player does not update the
     * label.
     */
    private void setMuted(boolean muted) {
        this.player.setMuted(muted);
        this.toggle.setText(muted ? "Sound off" : "Sound on");
    }
}
