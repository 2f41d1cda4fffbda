/*
 * Plays 16 kHz mono 16-bit PCM through an AudioTrack in streaming mode. Producers call
 * addAudioData, which puts chunks into a bounded queue and drops the oldest chunk when the queue
 * is full. A background thread started by startPlayer polls the queue and writes each chunk to the
 * track. stopPlayer ends that thread, empties the queue and releases the track, and mIsPlayStarted
 * guards both start and stop against repeated calls.
 */
package com.lanberio.media.player;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Process;
import android.util.Log;

import com.lanberio.common.DBYHelper;

import java.util.concurrent.ArrayBlockingQueue;

public class AudioPlayer {
    private final static int DEFAULT_PLAY_MODE = AudioTrack.MODE_STREAM;
    private final static int DEFAULT_SAMPLE_RATE = 16000;
    private final static int DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;
    private final static int DEFAULT_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private final static int DEFAULT_STREAM_TYPE = AudioManager.STREAM_MUSIC;
    private final static String TAG = "AudioPlayer";

    private boolean mIsPlayStarted = false;
    /**
     * The starting value of 640 bytes is 320 16-bit samples, which is 20 ms of 16 kHz mono audio.
     * startPlayer overwrites it with the platform minimum, or with ERROR_BAD_VALUE when that query
     * fails.
     */
    private int mMinBufferSize = 320 * 2;
    private AudioTrack mAudioTrack;
    private volatile PlayAudioThread mPlayAudioThread;

    private int audioLength = 20;
    /**
     * Holds at most audioLength (20) chunks, so queued audio never grows beyond 20 chunks.
     */
    private ArrayBlockingQueue<byte[]> audioQueue = new ArrayBlockingQueue<byte[]>(audioLength);
    private boolean mPlayThreadExitFlag = false;
    private AudioManager audioManager = (AudioManager) DBYHelper.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);

    public boolean startPlayer() {
        return startPlayer(DEFAULT_STREAM_TYPE, DEFAULT_SAMPLE_RATE, DEFAULT_CHANNEL_CONFIG, DEFAULT_AUDIO_FORMAT);
    }

    private boolean startPlayer(int streamType, int sampleRateInHz, int channelConfig, int audioFormat) {
        if (mIsPlayStarted) {
            return false;
        }

        mMinBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        if (mMinBufferSize == AudioTrack.ERROR_BAD_VALUE) {
            return false;
        }

        // The track buffer is twice the reported minimum, so a minimum of 640 gives 1280 bytes.
        mAudioTrack = new AudioTrack(streamType, sampleRateInHz, channelConfig,
                audioFormat, mMinBufferSize * 2, DEFAULT_PLAY_MODE);
        if (mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
            return false;
        }
        try {
            // A new thread is made only when none is referenced, and the exit flag is reset first
            // so that the new thread's loop can run.
            if (mPlayAudioThread == null) {
                mPlayThreadExitFlag = false;
                mPlayAudioThread = new PlayAudioThread();
                mPlayAudioThread.start();
            }
        } catch (Exception e) {
            return false;
        }
        audioManager.setMode(AudioManager.MODE_NORMAL);
        mIsPlayStarted = true;

        return true;
    }

    public int getMinBufferSize() {
        return mMinBufferSize;
    }


    public void stopPlayer() {
        if (!mIsPlayStarted) {
            return;
        }

        // Setting the reference to null is enough to end the old thread, because its loop also
        // checks that it is still mPlayAudioThread.
        if (mPlayAudioThread != null) {
            mPlayThreadExitFlag = true;
            mPlayAudioThread = null;
        }

        // Chunks still queued are discarded, so only audio added afterwards is played.
        audioQueue.clear();

        if (mAudioTrack != null) {
            if (mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
                return;
            }

            if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                try {
                    mAudioTrack.stop();
                } catch (IllegalStateException e) {
                    mAudioTrack.release();
                    e.printStackTrace();
                }
            }

            mAudioTrack.release();
            mAudioTrack = null;

            mIsPlayStarted = false;
        }
    }

    class PlayAudioThread extends Thread {
        @Override
        public void run() {
            // If the track is already gone, the thread returns at once without playing anything.
            if (mAudioTrack != null) {
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                } catch (Exception e) {
                    Log.d(TAG, "Set play thread priority failed: " + e.getMessage());
                }
                try {
                    mAudioTrack.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                byte[] tempBuf;
                // poll does not block, so the loop spins while the queue is empty; any write
                // exception ends playback. A thread that stopPlayer let go ends even when a new
                // start has cleared the flag, so only one thread drains the queue.
                while (!mPlayThreadExitFlag && mPlayAudioThread == this) {
                    try {
                        tempBuf = audioQueue.poll();
                        if (tempBuf != null) {
                            mAudioTrack.write(tempBuf, 0, tempBuf.length);
                        }
                    } catch (Exception e) {
                        break;
                    }
                }
            }
        }
    }

    public void addAudioData(byte[] buffer) {
        // With 20 chunks queued, a 21st call polls out the oldest one, so the queue holds 20 again
        // after the add.
        if (audioQueue.size() >= audioLength) {
            audioQueue.poll();
        }
        audioQueue.add(buffer);
    }
}
