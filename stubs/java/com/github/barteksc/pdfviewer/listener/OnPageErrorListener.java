// Stand-in for AndroidPdfViewer's OnPageErrorListener, written for this project.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {

    void onPageError(int page, Throwable t);
}
