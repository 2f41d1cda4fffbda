/*
 * Shows one book, whose id comes from the intent's "id" extra. It posts that id to book/detail,
 * parses the reply as NewIndex (the same model the book list uses), and fills the picture through
 * Glide and the three text views. A reply whose success is not 1 leaves the layout unchanged, and
 * a failure is only logged.
 */
package com.apps.wsapp.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.bean.BookBean;
import com.apps.wsapp.bean.NewIndex;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Tools;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * A book (extra id): its picture, title, subtitle and price from book/detail, whose data holds the
 * one book.
 */
public class BookDetailActivity extends BaseActivity {
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        setTitle("图书详情");
        RequestParams params = new RequestParams();
        // The id is read as a String extra, so the calling screen must put it in as a String.
        params.put("id", getIntent().getStringExtra("id"));
        Async.post("book/detail", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                L.i("main", new String(responseBody));
                NewIndex result = gson.fromJson(new String(responseBody), NewIndex.class);
                if (1 == Tools.isIntNull(result.getSuccess())) {
                    // The book is the first element of data, the list NewIndex holds.
                    BookBean book = result.getData().get(0);
                    Glide.with(BookDetailActivity.this).load(book.getLargePicture())
                            .into((ImageView) findViewById(R.id.book_img));
                    ((TextView) findViewById(R.id.book_title)).setText(book.getTitle());
                    ((TextView) findViewById(R.id.book_subtitle)).setText(book.getSubtitle());
                    ((TextView) findViewById(R.id.book_price)).setText("¥" + book.getPrice());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // responseBody can be null when no response arrived, so it is checked before
                // building the log text.
                L.i("main", responseBody == null ? "" : new String(responseBody));
            }
        });
    }
}
