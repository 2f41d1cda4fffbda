package com.lanberio.callback;

/**
 * Shows or hides a video frame; role 1 is the teacher, 2 a student.
 */
public interface VideoCallback {
    /**
     * role is 1 for the teacher's frame and 2 for a student's.
     */
    void showvideo(int role);

    void hidenVideo(int role);
}
