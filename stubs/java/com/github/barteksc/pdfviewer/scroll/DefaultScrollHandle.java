// Stand-in for AndroidPdfViewer's DefaultScrollHandle, written for this project: a plain view, as nothing scrolls.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.view.View;

public class DefaultScrollHandle extends View implements ScrollHandle {

    public DefaultScrollHandle(Context context) {
        super(context);
    }
}
