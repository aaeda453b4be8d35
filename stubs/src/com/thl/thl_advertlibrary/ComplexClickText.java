// Stand-in for the THL advert library (package com.thl.thl_advertlibrary): a clickable span that opens its link in the library's web page screen.
package com.thl.thl_advertlibrary;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

public class ComplexClickText extends ClickableSpan {
    private final Context context;
    private final String url;
    private final String title;
    private final int color;

    public ComplexClickText(Context context, String url, String title) {
        this(context, url, title, Color.parseColor("#1E88E5"));
    }

    public ComplexClickText(Context context, String url, String title, int color) {
        this.context = context;
        this.url = url;
        this.title = title;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        Fhad_WebPageActivity.openActivity(context, url, title);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
