/*
 * Shows a local PDF file whose path comes in the "uri" intent extra. It opens at the first page
 * with vertical scrolling, swipe and double-tap zoom, and the back layout simply finishes the
 * activity.
 */
package com.apps.wsapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.apps.wsapp.R;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

public class PdfActivity extends AppCompatActivity {

    private PDFView pdfView;
    private LinearLayout back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        pdfView = findViewById(R.id.pdfView);
        back = findViewById(R.id.back_lin);
        init();
    }

    private void init() {
        // The extra is used as a filesystem path, not a content URI, because it is wrapped
        // directly in a File.
        String uri = getIntent().getStringExtra("uri");
        pdfView.fromFile(new File(uri))
                .defaultPage(0)
                .enableDoubletap(true)
                .swipeHorizontal(false)
                .enableSwipe(true)
                .load();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
