/*
 * Converts html to a Spanned with Html.fromHtml, loading each img source as a file name under
 * resourcePath and sizing the drawable to its intrinsic dimensions.
 */
package com.cn.bravetro.helper.html;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;

import java.io.File;

/**
 * Turns the content's html into a Spanned; images are read from the resource path.
 */
public final class HtmlParser {
    public static Spanned parse(String html, final String resourcePath, final Activity activity) {
        return Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // For example, source "a.png" with resourcePath "/x/images" loads
                // "/x/images/a.png"; a missing file gives null.
                Drawable d = Drawable.createFromPath(resourcePath + File.separator + source);
                if (d != null) {
                    // Without bounds the drawable has an empty rectangle and is not drawn.
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                }
                return d;
            }
        }, null);
    }
}
