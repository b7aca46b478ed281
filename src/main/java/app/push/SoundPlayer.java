/*
 * Plays one of two bundled sounds for string codes queued from any thread. A single thread,
 * started by the constructor, takes each code and waits until neither player is busy. After a 300
 * ms pause it starts the player for "2" or "1"; any other code is consumed silently. With a null
 * context no players are made and no thread runs.
 */
package app.push;

import android.content.Context;
import android.media.MediaPlayer;

import app.core.AppConfig;

import java.util.concurrent.ArrayBlockingQueue;

public class SoundPlayer {

    public MediaPlayer secondPlayer;
    public MediaPlayer firstPlayer;

    /**
     * Holds at most 100 pending codes; put blocks the caller while the queue is full.
     */
    public final ArrayBlockingQueue<String> messageQueue = new ArrayBlockingQueue<>(100);

    public SoundPlayer(final Context context) {

        if (context != null) {

            this.secondPlayer = MediaPlayer.create(context, R.raw.tuoke);
            this.firstPlayer = MediaPlayer.create(context, R.raw.jipai);

            this.startPlaybackThread();

        }
    }

    public final void startPlaybackThread() {

        // This is the only consumer, so queued codes are played one at a time in arrival order.
        new Thread(() -> {

            while (!Thread.currentThread().isInterrupted()) {
                try {
                    String messageValue = messageQueue.take();
                    awaitSecondPlayerIdle();
                    awaitFirstPlayerIdle();

                    try {
                        Thread.sleep(300);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if ("2".equals(messageValue)) {
                        playSecondSound();
                    }

                    if ("1".equals(messageValue)) {
                        playFirstSound();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public final void playSecondSound() {
        // When the config flag is off or the player is still busy, the code is dropped and not
        // re-queued.
        if (this.secondPlayer != null && !this.secondPlayer.isPlaying()) {
            if (AppConfig.getInstance().flag) {
                this.secondPlayer.start();
            }
        }
    }

    public final void playFirstSound() {
        if (this.firstPlayer != null && !this.firstPlayer.isPlaying()) {
            if (AppConfig.getInstance().flag) {
                this.firstPlayer.start();
            }
        }
    }

    public void enqueue(final String messageValue) {
        try {
            messageQueue.put(messageValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Behaves exactly like enqueue.
     */
    public void enqueueCopy(final String messageValue) {
        try {
            messageQueue.put(messageValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Polls every 500 ms; a null player counts as idle.
     */
    public final void awaitSecondPlayerIdle() {
        while (secondPlayer != null && secondPlayer.isPlaying()) {
            try {
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void awaitFirstPlayerIdle() {
        while (firstPlayer != null && firstPlayer.isPlaying()) {
            try {
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
