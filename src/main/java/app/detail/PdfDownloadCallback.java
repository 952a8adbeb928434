package app.detail;

import android.view.View;
import android.widget.Toast;

import com.ixvoria.recyclerview.valnodex.buku.Baca;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;

/**
 * shows a downloaded PDF file in the reader; if the download fails, it tells the user and closes
 * the reader
 */
public class PdfDownloadCallback implements c.h.a.d.a_2<File>
{


	public final Baca reader;


	@Override
	public void b(c.h.a.g.a_2 request, c.h.a.f.b_2<File> response)
	{

		// hidden before loading so it goes away whether or not the load below succeeds
		reader.progressBar.setVisibility(View.GONE);

		File result = response.a;

		try
		{
			PDFView.Configurator configurator = reader.pdfView.fromFile(result);
			configurator.i = 0;
			configurator.j = false;
			configurator.k = true;
			configurator.e = new c.f.a.a.i.c_2()
			{

				@Override
				public void j(int pages)
				{

					// zoom so that the page fills the width of the view
					float pageWidth = reader.pdfView.getOptimalPageWidth();
					float width = reader.pdfView.getWidth();
					PDFView pdfView = reader.pdfView;
					// width divided by page width, e.g. a 1080 px view and a 540 px page give 2.0
					pdfView.t = width / pageWidth;
					pdfView.w();

				}
			};
			configurator.g = new c.f.a.a.i.g_2()
			{
			};
			configurator.m = new DefaultScrollHandle(reader);
			configurator.o = 10;
			configurator.h = reader;
			configurator.load();
		}
		catch (Exception e)
		{
			// load failures are only logged; the progress dialog is still dismissed below
			e.printStackTrace();
		}

		reader.dismissProgressDialog();

	}

	@Override
	public void a(c.h.a.g.a_2 request, Throwable t)
	{

		reader.progressBar.setVisibility(View.GONE);

		reader.dismissProgressDialog();

		Toast.makeText(reader, "KONEKSI ANDA BURUK !", Toast.LENGTH_LONG).show();

		// nothing can be shown without the file, so the reader is closed after the toast
		reader.finish();

	}

	public PdfDownloadCallback(Baca reader)
	{

		this.reader = reader;

	}
	}
