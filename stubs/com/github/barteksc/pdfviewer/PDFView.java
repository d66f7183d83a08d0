// Stand-in for com.github.barteksc android-pdf-viewer (not served by any registry): shows every
// page of a PDF file, rendered with the framework's PdfRenderer (or, where it has none, as blank pages
// of the file's page tree), in a vertical scroll.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {
    private final LinearLayout pages;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scroll = new ScrollView(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(pages, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(this, file);
    }

    /**
     * This stub loads synchronously on the calling thread and turns every page into a full-width
     * bitmap at once. The library decodes the document in the background and draws pages as they
     * come into view.
     */
    private void show(File file) {
        pages.removeAllViews();
        if (file == null) {
            return;
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    addPage(bitmap);
                }
            }
        } catch (IOException | RuntimeException | LinkageError e) {
            Log.w("PDFView", "cannot render " + file, e);
        }
        if (pages.getChildCount() == 0) {
            showBlankPages(file, width);
        }
    }

    /**
     * Where the framework has no PDF renderer (pdfium is missing under Robolectric), each page of
     * the file's page tree is shown as a blank page of its size.
     */
    private void showBlankPages(File file, int width) {
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            if (!text.startsWith("%PDF-")) {
                Log.w("PDFView", "not a PDF: " + file);
                return;
            }
            int count = 0;
            Matcher m = Pattern.compile("/Count\\s+(\\d+)").matcher(text);
            while (m.find()) {
                count = Math.max(count, Integer.parseInt(m.group(1)));
            }
            Matcher box = Pattern.compile("/MediaBox\\s*\\[\\s*0\\s+0\\s+(\\d+)\\s+(\\d+)").matcher(text);
            int height = box.find() ? width * Integer.parseInt(box.group(2)) / Math.max(1, Integer.parseInt(box.group(1))) : width;
            for (int i = 0; i < count; i++) {
                Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                addPage(bitmap);
            }
        } catch (IOException e) {
            Log.w("PDFView", "cannot read " + file, e);
        }
    }

    private void addPage(Bitmap bitmap) {
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        image.setImageBitmap(bitmap);
        pages.addView(image, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Only load() is offered here, unlike the library's Configurator, which also takes paging,
     * swipe and listener options before load().
     */
    public static class Configurator {
        private final PDFView view;
        private final File file;

        Configurator(PDFView view, File file) {
            this.view = view;
            this.file = file;
        }

        public void load() {
            view.show(file);
        }
    }
}
