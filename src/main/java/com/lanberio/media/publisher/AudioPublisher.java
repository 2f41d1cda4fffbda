/*
 * Captures 16 kHz mono 16-bit PCM from the microphone on a worker thread and passes it to a
 * callback in fixed 640-byte frames. startPublishAudio starts the worker. The worker first probes
 * microphone access by briefly recording to a temp file, then opens an AudioRecord and reads while
 * the loop flag is set and the thread is not interrupted. stopPublishAudio interrupts and joins
 * the worker, then releases the recorder through stopMuc. The worker also calls stopMuc when a
 * read or open fails, so both threads touch the shared recorder field.
 */
package com.lanberio.media.publisher;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;

import java.io.File;
import java.util.Arrays;

public class AudioPublisher {
    private static final String TAG = "AudioPublisher";
    private static final int SAMPLERATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIOFORMAT = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * 640 bytes is 320 16-bit mono samples, which is 20 ms of audio at 16000 Hz.
     */
    private static final int PUSH_AUDIO_LENGTH =  640;

    /**
     * Non-null only from its construction in startAudio until stopMuc releases it and sets it to
     * null.
     */
    private AudioRecord mic;

    private boolean aloop = false;
    private Thread aworker;
    private AudioCallback audioCallback;

    public void setAudioCallback(AudioCallback audioCallback) {
        this.audioCallback = audioCallback;
    }

    /**
     * aloop is set before the thread starts, so the loop condition already holds when the worker
     * reaches it.
     */
    public void startPublishAudio() {
        aworker = new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
                startAudio();
            }
        });
        aloop = true;
        aworker.start();
    }

    private void startAudio() {
        // A recorder that is already open makes this worker return at once without reading.
        if (null != mic) return;
        if(!checkAudioPermission()) return;
        try {
            int min = AudioRecord.getMinBufferSize(SAMPLERATE,
                    CHANNEL,
                    AUDIOFORMAT);
            mic = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    SAMPLERATE,
                    CHANNEL,
                    AUDIOFORMAT,
                    min);

            mic.startRecording();
            // The read buffer is the minimum buffer size rounded down to whole PUSH_AUDIO_LENGTH
            // frames (one frame at least), so each read splits into frames with nothing left over.
            byte[] pcmBuffer = new byte[Math.max(min / PUSH_AUDIO_LENGTH, 1) * PUSH_AUDIO_LENGTH];
            while (aloop && !Thread.interrupted()) {
                // ret is the byte count read into pcmBuffer, or one of the negative error codes
                // checked below.
                int ret = mic.read(pcmBuffer, 0, pcmBuffer.length);
                if(ret == AudioRecord.ERROR_INVALID_OPERATION ||
                        ret == AudioRecord.ERROR_BAD_VALUE ||
                        ret == AudioRecord.ERROR) {
                    // Release and the failure report happen only when a callback is set. Without
                    // one, the worker just returns and the recorder stays open until
                    // stopPublishAudio releases it.
                    if (audioCallback != null) {
                        audioCallback.AudioOPenFail();
                        stopMuc();
                    }
                    return ;
                }
                if (audioCallback != null){
                    // 按固定长度切分PCM数据后回调
                    for(int i = 0; i <= ret - PUSH_AUDIO_LENGTH;i+=PUSH_AUDIO_LENGTH) {
                        // The loop bound emits only whole frames. A 1280-byte read gives frames at
                        // offsets 0 and 640; a 1000-byte read gives one frame and drops the last
                        // 360 bytes. Each frame is a fresh copy, so the callback may keep it while
                        // pcmBuffer is refilled.
                        byte[] tempData = Arrays.copyOfRange(pcmBuffer,i,i+PUSH_AUDIO_LENGTH);
                        audioCallback.onGetPcmFrame(tempData,tempData.length);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while opening or reading releases the recorder before failure is
            // reported.
            e.printStackTrace();
            stopMuc();
            if (audioCallback != null)
                audioCallback.AudioOPenFail();
        }
    }

    /**
     * The interrupt makes the loop condition fail at its next check. join waits for the worker to
     * finish, so stopMuc below does not release the recorder while the worker is still reading it.
     */
    public void stopPublishAudio(){
        if (aworker != null) {
            aworker.interrupt();
            try {
                aworker.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                aworker.interrupt();
            }
            aworker = null;
        }
        stopMuc();
    }

    private void stopMuc(){
        if (mic != null) {
            // stop throws IllegalStateException if the recorder never started recording. finally
            // still releases it and clears the field, so a later startAudio can open a fresh one.
            mic.setRecordPositionUpdateListener(null);
            try {
                mic.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }finally {
                mic.release();
                mic = null;
            }

        }
    }

    // 通过尝试录制到临时文件来检测麦克风权限
    private boolean checkAudioPermission() {
        // is_avail becomes true once prepare succeeds; a failing start still falls into the catch
        // and resets it. The finally block always stops and releases the recorder, ignoring
        // errors, and deletes the temp file. Failure also fires AudioOPenFail here, so startAudio
        // returns without reporting again.
        MediaRecorder mr = null;
        File mpfile = null;
        boolean is_avail;
        try {
            mpfile = File.createTempFile("audioper", "has");
            mr = new MediaRecorder();
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mr.setOutputFile(mpfile.getAbsolutePath());
            mr.prepare();
            is_avail = true;
            mr.start();
        } catch (Exception ex) {
            is_avail = false;
            if (audioCallback != null)
                audioCallback.AudioOPenFail();
        } finally {
            if (mr != null) {
                try {
                    mr.stop();
                } catch (Exception ignore) {
                }
                try {
                    mr.release();
                } catch (Exception ignore) {
                }
            }
            if (mpfile != null && mpfile.exists()) {
                mpfile.delete();
            }
        }
        return is_avail;
    }

    /**
     * Both methods run on the worker thread. onGetPcmFrame receives 640-byte copies whose size
     * equals the array length.
     */
    public interface AudioCallback {
        void onGetPcmFrame(byte[] data, int size);
        void AudioOPenFail();
    }
}
