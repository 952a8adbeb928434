/*
 * Receives the outcome of a file download for the reader activity and shows the file in
 * reader.pdfView. On success it hides the progress bar and configures the viewer: first page,
 * vertical scrolling, annotation rendering, a scroll handle, spacing of 10, and reader as the
 * page-error listener. It then loads the file and fits the page width once loading completes. On
 * failure it hides the progress bar, shows a long Toast and finishes the reader. Both paths
 * dismiss the progress dialog.
 */
package app.detail;

import android.view.View;
import android.widget.Toast;

import com.ixvoria.recyclerview.valnodex.buku.Baca;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

import java.io.File;

public class PdfDownloadCallback implements FileRequestListener<File>
{


	public final Baca reader;


	@Override
	public void onLoad(FileLoadRequest request, FileResponse<File> response)
	{

		reader.progressBar.setVisibility(View.GONE);

		File result = response.getBody();

		// Any exception thrown while configuring or loading is printed and swallowed, so the
		// progress dialog below is still dismissed.
		try
		{
			PDFView.Configurator configurator = reader.pdfView.fromFile(result);
			configurator.defaultPage(0);
			configurator.swipeHorizontal(false);
			configurator.enableAnnotationRendering(true);
			configurator.onLoad(new OnLoadCompleteListener()
			{

				@Override
				public void loadComplete(int pages)
				{

					// zoom so that the page fills the width of the view
					float pageWidth = reader.pdfView.getOptimalPageWidth();
					float width = reader.pdfView.getWidth();
					PDFView pdfView = reader.pdfView;
					// The zoom factor is the view width divided by the page width. Example: a view
					// 1080 px wide and an optimal page width of 540 give zoomTo(2.0). loadPages
					// then re-renders at that zoom.
					pdfView.zoomTo(width / pageWidth);
					pdfView.loadPages();

				}
			});
			configurator.onRender(new OnRenderListener()
			{
				@Override
				public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight)
				{
				}
			});
			configurator.scrollHandle(new DefaultScrollHandle(reader));
			configurator.spacing(10);
			// reader is passed here as the page-error callback, so Baca has to implement PDFView's
			// OnPageErrorListener.
			configurator.onPageError(reader);
			configurator.load();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		reader.dismissProgressDialog();

	}

	@Override
	public void onError(FileLoadRequest request, Throwable t)
	{

		reader.progressBar.setVisibility(View.GONE);

		reader.dismissProgressDialog();

		Toast.makeText(reader, "KONEKSI ANDA BURUK !", Toast.LENGTH_LONG).show();

		// With no file to show, the reader activity is closed after the Toast.
		reader.finish();

	}

	public PdfDownloadCallback(Baca reader)
	{

		this.reader = reader;

	}
	}
