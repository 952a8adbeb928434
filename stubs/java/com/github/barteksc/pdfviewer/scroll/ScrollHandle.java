// Stand-in for AndroidPdfViewer's ScrollHandle, written for this project (nothing is drawn, so it has no members).
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
