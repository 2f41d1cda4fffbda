/*
 * Builds the recommended book list from the tiku/home reply, parsed as NewIndex. For each book it
 * inflates a row, loads the picture through Glide, sets the title and subtitle, and makes the row
 * open BookDetailActivity with that book's id. Rows are added in the reply's order into a plain
 * LinearLayout, so the list does not recycle its rows. A reply whose success is not 1 leaves the
 * list empty, and a failure is only logged.
 */
package com.apps.wsapp.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.bean.BookBean;
import com.apps.wsapp.bean.NewIndex;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.Async;
import com.apps.wsapp.util.Constant;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Tools;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

/**
 * 推荐图书: the recommended books of the home page (tiku/home's data), one row each; a row opens the
 * book.
 */
public class BookListActivity extends BaseActivity {
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);
        setTitle("推荐图书");
        RequestParams params = new RequestParams();
        // tiku/home is sent the user's token and id, the same pair the other screens send.
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        Async.post("tiku/home", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                NewIndex result = gson.fromJson(new String(responseBody), NewIndex.class);
                if (1 == Tools.isIntNull(result.getSuccess())) {
                    LinearLayout list = (LinearLayout) findViewById(R.id.book_list);
                    for (final BookBean book : result.getData()) {
                        // Inflating with the list as parent but not attaching gives the row the
                        // list's layout params; it is attached later by addView.
                        View row = LayoutInflater.from(BookListActivity.this).inflate(R.layout.activity_book_list_item, list, false);
                        Glide.with(BookListActivity.this).load(book.getLargePicture()).into((ImageView) row.findViewById(R.id.book_img));
                        ((TextView) row.findViewById(R.id.book_title)).setText(book.getTitle());
                        ((TextView) row.findViewById(R.id.book_shl)).setText(book.getSubtitle());
                        // Each row gets its own listener, holding the book from its own loop pass.
                        row.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HashMap<String, Object> map = new HashMap<>();
                                // The id goes in under key "id", the extra BookDetailActivity
                                // reads as a String.
                                map.put("id", book.getId());
                                ActivitySkipUtil.skipAnotherActivity(BookListActivity.this, BookDetailActivity.class, map);
                            }
                        });
                        // Rows are appended one by one, so the book at index 0 appears at the top.
                        list.addView(row);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // responseBody is null when no response arrived, which the log guards against.
                L.i("main", responseBody == null ? "" : new String(responseBody));
            }
        });
    }
}
