// Stand-in for AndroidPdfViewer's OnLoadCompleteListener, written for this project.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
