// Stand-in for AndroidPdfViewer's OnRenderListener, written for this project.
package com.github.barteksc.pdfviewer.listener;

public interface OnRenderListener {

    void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight);
}
