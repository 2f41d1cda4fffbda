/*
 * Configurator collects the default page and the swipe flag, and load() renders every page at once
 * through PDFBox into bitmaps stacked in a vertical layout, on the calling thread. A file that
 * fails to open or render leaves no pages, so getPageCount gives 0. The default page is scrolled
 * to in a posted task, after layout has given the pages their positions.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

/**
 * Stand-in for AndroidPdfViewer's PDFView, whose renderer (PdfiumAndroid) is native and
 * Android-only: the members the app calls. It opens the file with PDFBox's Java renderer and shows
 * its pages one under another, scrolling vertically.
 */
public class PDFView extends ScrollView {
    private final LinearLayout pages;
    private boolean swipeEnabled = true;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** The number of pages shown. */
    public int getPageCount() {
        return pages.getChildCount();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }

    private void show(File file, final int defaultPage) {
        pages.removeAllViews();
        try (PDDocument document = PDDocument.load(file)) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                BufferedImage image = renderer.renderImage(i);
                int w = image.getWidth();
                int h = image.getHeight();
                int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
                ImageView page = new ImageView(getContext());
                page.setAdjustViewBounds(true);
                page.setImageBitmap(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
                pages.addView(page, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        } catch (IOException e) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (defaultPage < pages.getChildCount()) {
                    scrollTo(0, pages.getChildAt(defaultPage).getTop());
                }
            }
        });
    }

    public class Configurator {
        private final File file;
        private int defaultPage;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        /** Double-tap zoom: this stand-in does not zoom. */
        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        /** Pages run vertically here; horizontal paging is not offered. */
        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            swipeEnabled = enable;
            return this;
        }

        public void load() {
            show(file, defaultPage);
        }
    }
}
