/*
 * Converts dp sizes to whole pixels and asks the device's OpenGL ES driver for its largest texture
 * side. The limit comes from a short-lived EGL display, context and 1x1 surface that are created,
 * queried and torn down within one call.
 */
package com.obrelix.reader.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

/**
 * Sizes for drawing images.
 */
public class ImageUtil {

    /**
     * dp to whole pixels, rounded, at the context's density.
     */
    public static int dp2px(Context context, float dp) {
        // A null context falls back to the system resources, which the one-argument overload
        // relies on.
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        // Adding 0.5 before truncating rounds halves up for non-negative values; for example, 10
        // dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    /**
     * dp to whole pixels at the screen's density.
     */
    public static int dp2px(float dp) {
        return dp2px(null, dp);
    }

    /**
     * The largest texture side (GL_MAX_TEXTURE_SIZE) the device's OpenGL ES renders, so taller
     * images are cut into pieces; 4096 where it can't be asked.
     */
    public static int getOpenglRenderLimitValue() {
        int max = 0;
        try {
            EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            // eglInitialize writes the major version into version[0] and the minor into
            // version[1].
            EGL14.eglInitialize(display, version, 0, version, 1);
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // Asks for at most one config able to render OpenGL ES 2.0; count[0] tells whether any
            // matched.
            EGL14.eglChooseConfig(display, new int[]{EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE}, 0,
                    configs, 0, 1, count, 0);
            if (count[0] > 0) {
                // glGetIntegerv needs a current context, and a 1x1 pbuffer gives it a surface
                // without any window.
                EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                        new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
                EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                        new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
                EGL14.eglMakeCurrent(display, surface, surface, context);
                int[] size = new int[1];
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
                max = size[0];
                // The context is released from this thread before its surface and context are
                // destroyed.
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(display, surface);
                EGL14.eglDestroyContext(display, context);
            }
            EGL14.eglTerminate(display);
        } catch (Throwable e) {
            // Any failure, including an EGL call throwing, leaves 0 so that the 4096 fallback
            // applies.
            max = 0;
        }
        return max > 0 ? max : 4096;
    }
}
