package com.zzhoujay.richtext;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.ImageFixCallback;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for zzhoujay's RichText (not served in the version the app calls): shows HTML in a
 * TextView. Images are fetched in the background and shown at the size the ImageFixCallback sets
 * in onImageReady (their own size by default); the text is drawn again as each arrives.
 */
public class RichText {
    private final String html;
    private final Map<String, Drawable> loaded = new HashMap<>();
    private int width = Integer.MIN_VALUE;
    private int height = Integer.MIN_VALUE;
    private ImageFixCallback callback;
    private TextView view;

    private RichText(String html) {
        this.html = html == null ? "" : html;
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    /**
     * This setter and the next two only return this; in the library they change how images are
     * scaled and sized.
     */
    public RichText autoFix(boolean autoFix) {
        return this;
    }

    public RichText scaleType(int scaleType) {
        return this;
    }

    public RichText resetSize(boolean resetSize) {
        return this;
    }

    /** The size an image takes while it loads; Integer.MIN_VALUE for none. */
    public RichText size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RichText fix(ImageFixCallback callback) {
        this.callback = callback;
        return this;
    }

    public void into(TextView textView) {
        view = textView;
        show();
    }

    private void show() {
        view.setText(Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = loaded.get(source);
                if (drawable == null) {
                    drawable = new ColorDrawable(0);
                    drawable.setBounds(0, 0, Math.max(width, 0), Math.max(height, 0));
                    loaded.put(source, drawable);
                    load(source);
                }
                return drawable;
            }
        }, null));
    }

    private void load(final String source) {
        final ImageHolder holder = new ImageHolder(source, width, height);
        if (callback != null) {
            callback.onInit(holder);
            callback.onLoading(holder);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        // Each image is fetched on its own thread and kept only in this instance's map, whereas
        // the library also caches images across uses.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(source).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        throw new java.io.IOException("not an image: " + source);
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            ready(holder, bitmap);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure(holder, e);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void ready(ImageHolder holder, Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        holder.setWidth(w);
        holder.setHeight(h);
        if (callback != null) {
            callback.onSizeReady(holder, w, h, new ImageHolder.SizeHolder());
            callback.onImageReady(holder, w, h);
        }
        Drawable drawable = new BitmapDrawable(view.getResources(), bitmap);
        drawable.setBounds(0, 0, holder.getWidth(), holder.getHeight());
        loaded.put(holder.getSource(), drawable);
        show();
    }
}
