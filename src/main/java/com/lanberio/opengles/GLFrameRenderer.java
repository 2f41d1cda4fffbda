/*
 * Draws RGBA frames that arrive from another thread as one textured quad that keeps the video's
 * aspect ratio. Callers set the frame size with update(int, int) and the video size with
 * setWidth_Height, then pass each frame to update(ByteBuffer). That method copies the frame under
 * the object's lock and requests a redraw, and onDrawFrame uploads the frame under the same lock.
 * onSurfaceCreated builds the program and the texture, and it reports a link failure through
 * OpenglSupport.
 */
package com.lanberio.opengles;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;

import com.lanberio.callback.OpenglSupport;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws video frames on a GLFrameSurface: each frame is width x height RGBA pixels, shown as one
 * texture, fitted into the surface with its aspect kept. Frames are taken only once the shaders
 * are built (isInitSuccess); if they can't be, OpenglSupport is told.
 */
public class GLFrameRenderer implements GLSurfaceView.Renderer {
    private static final String VERTEX = "attribute vec4 pos; attribute vec2 tex; varying vec2 v;"
            + " void main() { gl_Position = pos; v = tex; }";
    private static final String FRAGMENT = "precision mediump float; uniform sampler2D frame; varying vec2 v;"
            + " void main() { gl_FragColor = texture2D(frame, v); }";

    private final GLFrameSurface surface;
    private OpenglSupport openglSupport;
    /**
     * This flag is written on the GL thread and read from other threads, which is why it is
     * volatile.
     */
    private volatile boolean initSuccess;
    private int program;
    private final int[] texture = new int[1];
    private int surfaceWidth, surfaceHeight;
    private int videoWidth, videoHeight;
    private int frameWidth, frameHeight;
    private ByteBuffer frame;
    /**
     * Sixteen floats of four bytes each hold four vertices of x, y, s, t. GL reads client
     * attribute arrays only from direct buffers in native byte order.
     */
    private final FloatBuffer quad = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

    public GLFrameRenderer(GLFrameSurface surface, DisplayMetrics metrics) {
        this.surface = surface;
        surfaceWidth = metrics.widthPixels;
        surfaceHeight = metrics.heightPixels;
    }

    public void setOpenglSupport(OpenglSupport openglSupport) {
        this.openglSupport = openglSupport;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    /** The video's size changed: its picture is fitted anew. */
    public synchronized void setWidth_Height(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    /** The size of the frame that update(ByteBuffer) brings next. */
    public synchronized void update(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    public void update(ByteBuffer data) {
        synchronized (this) {
            // Each pixel takes four bytes, so a 640x480 frame is 1,228,800 bytes. The buffer is
            // reallocated only when that size changes.
            int size = frameWidth * frameHeight * 4;
            if (frame == null || frame.capacity() != size) {
                frame = ByteBuffer.allocateDirect(size);
            }
            data.rewind();
            frame.clear();
            // Copying stops at whichever buffer ends first, so a short input leaves the tail of
            // the previous frame in place.
            for (int i = 0; i < size && data.hasRemaining(); i++) {
                frame.put(data.get());
            }
            frame.rewind();
        }
        // This runs after the lock is released, because requestRender only schedules onDrawFrame,
        // and onDrawFrame takes the same lock before it reads the buffer.
        surface.requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // Only the link status is checked, since a shader that fails to compile also makes the
        // link fail. After a failure no texture exists and initSuccess stays false.
        if (linked[0] == 0) {
            if (openglSupport != null) {
                openglSupport.unSupportUseOpenGL("该设备不支持OpenGL播放视频");
            }
            return;
        }
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamping to the edge without mipmaps lets GLES 2.0 sample textures whose sides are not
        // powers of two.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        initSuccess = true;
    }

    @Override
    public synchronized void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public synchronized void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (frame == null || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        // The picture keeps its aspect: it fills the surface's width or height, whichever is met first.
        float sx = 1, sy = 1;
        // For example, 640x480 video (1.33) on a 1080x1920 surface (0.56) is the wider of the two.
        // Then sy = 1080*480/640/1920 = 0.42, so the quad spans the full width and 42% of the
        // height, centred.
        if ((float) videoWidth / videoHeight > (float) surfaceWidth / surfaceHeight) {
            sy = (float) surfaceWidth * videoHeight / videoWidth / surfaceHeight;
        } else {
            sx = (float) surfaceHeight * videoWidth / videoHeight / surfaceWidth;
        }
        quad.clear();
        // The strip goes bottom-left, bottom-right, top-left, top-right. The t coordinate is 1 at
        // the bottom because the first uploaded row is t = 0, which puts the frame's first row at
        // the top.
        quad.put(new float[]{-sx, -sy, 0, 1, sx, -sy, 1, 1, -sx, sy, 0, 0, sx, sy, 1, 0}).position(0);
        GLES20.glUseProgram(program);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, frameWidth, frameHeight, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, frame);
        int pos = GLES20.glGetAttribLocation(program, "pos");
        int tex = GLES20.glGetAttribLocation(program, "tex");
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
        // Each vertex takes 16 bytes of stride. Moving the position to float 2 makes the texture
        // pointer start at s.
        quad.position(2);
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glEnableVertexAttribArray(tex);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
