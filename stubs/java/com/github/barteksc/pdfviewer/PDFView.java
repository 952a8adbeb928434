// Stand-in for AndroidPdfViewer's PDFView, written for this project. A PDF renderer is not rebuilt: the view draws
// nothing. load() reads the file; for a PDF it counts the page objects and takes the first MediaBox as the page
// size, then calls onLoad's loadComplete and onRender's onInitiallyRendered; a file it cannot read, or that is no
// PDF, goes to onPageError(0, t).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page\\b");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?\\d*\\.?\\d+)\\s+(-?\\d*\\.?\\d+)\\s+(-?\\d*\\.?\\d+)\\s+(-?\\d*\\.?\\d+)\\s*\\]");

    private int pageCount;
    /** Size of the first page in PDF points; 0 when unknown. */
    private float pageWidth;
    private float pageHeight;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    /** Width of a page fitted into this view, keeping its shape; the view's width when the size is unknown. */
    public float getOptimalPageWidth() {
        float width = getWidth();
        if (pageWidth <= 0 || pageHeight <= 0) {
            return width;
        }
        return Math.min(width, getHeight() * pageWidth / pageHeight);
    }

    private float getOptimalPageHeight() {
        return pageWidth <= 0 || pageHeight <= 0 ? getHeight() : getOptimalPageWidth() * pageHeight / pageWidth;
    }

    /**
     * The zoom is ignored in this stub, which only redraws its empty view, while the library
     * rescales and re-renders the pages.
     */
    public void zoomTo(float zoom) {
        invalidate();
    }

    public void loadPages() {
        invalidate();
    }

    public class Configurator {

        private final File file;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnRenderListener onRenderListener;
        private OnPageErrorListener onPageErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        /** Layout settings: without a renderer they change nothing. */
        public Configurator defaultPage(int defaultPage) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onRender(OnRenderListener onRenderListener) {
            this.onRenderListener = onRenderListener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            this.onPageErrorListener = onPageErrorListener;
            return this;
        }

        /**
         * Reads and scans the whole file on the calling thread and calls the listeners before
         * returning, while the library decodes the document in the background and calls them once
         * it is ready.
         */
        public void load() {
            String text;
            try (InputStream in = new FileInputStream(file)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
                text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
                if (!text.startsWith("%PDF")) {
                    throw new IOException("Not a PDF file: " + file);
                }
            } catch (IOException e) {
                // Here a file that can't be read, or is no PDF, goes to onPageError with page 0,
                // while the library reports a document that fails to load through its onError
                // listener and keeps onPageError for a page that fails to render.
                if (onPageErrorListener != null) {
                    onPageErrorListener.onPageError(0, e);
                } else {
                    Log.e("PDFView", "load failed", e);
                }
                return;
            }
            // Counts page dictionaries written as plain text. "/Type /Pages" is skipped because \b
            // fails before the s. Pages kept in compressed object streams are missed, and a count
            // of 0 becomes 1, while the library takes the count from the parsed document.
            int pages = 0;
            Matcher page = PAGE.matcher(text);
            while (page.find()) {
                pages++;
            }
            pageCount = Math.max(1, pages);
            Matcher box = MEDIA_BOX.matcher(text);
            if (box.find()) {
                pageWidth = Math.abs(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)));
                pageHeight = Math.abs(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)));
            }
            invalidate();
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pageCount);
            }
            if (onRenderListener != null) {
                onRenderListener.onInitiallyRendered(pageCount, getOptimalPageWidth(), getOptimalPageHeight());
            }
        }
    }
}
