/*
 * Turns explanation text with markdown-style links into styled text whose links call back with
 * their target instead of opening a URL. parseMarkdownLinks runs first, since attachLinkListener
 * only rewrites the URLSpans that parsing creates.
 */
package com.pelnenix.math.features.why;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Pair;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WhyTextHelper {
  /**
   * Converts a string with markdown style links '[text](url)' into a spanned
   */
  public static Spanned parseMarkdownLinks(String text) {
    // Escaping first makes any HTML in the source show as text, while brackets and parentheses
    // stay intact for the link pattern.
    text = Html.escapeHtml(text);

    Pattern linkPattern = Pattern.compile("\\[(.*?)\\]\\((.*?)\\)");
    Matcher matcher = linkPattern.matcher(text);
    List<Pair<String, String>> words = new ArrayList<>();
    // First pass collects each non-greedy match as (text, target); e.g. "a [b](c) d" yields (b,
    // c).
    while (matcher.find()) {
      String word = matcher.group(1);
      String url = matcher.group(2);
      words.add(new Pair<>(word, url));
    }
    Pattern p = Pattern.compile("\\[(.*?)\\]\\((.*?)\\)");
    matcher = p.matcher(text);
    StringBuffer buff = new StringBuffer();

    // Second pass replaces the matches in order with anchors, giving "a <a href='c'>b</a> d";
    // quoteReplacement stops $ or \ from being read as group references, and appendTail keeps the
    // text after the last link.
    for (Pair<String, String> word : words) {
      String replacement = String.format("<a href='%s'>%s</a>", word.second, word.first);
      if (matcher.find()) {
        matcher.appendReplacement(buff, Matcher.quoteReplacement(replacement));
      }
    }
    matcher.appendTail(buff);

    return Html.fromHtml(buff.toString());
  }

  public static Spanned attachLinkListener(Spanned spanned, LinkClickListener listener) {
    SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
    // Each URLSpan is swapped for a ClickableSpan over the same range with the same flags, so the
    // visible text stays the same, but a tap calls the listener with the link target, and the
    // underline is dropped.
    URLSpan[] urls = builder.getSpans(0, builder.length() - 1, URLSpan.class);
    for (final URLSpan url : urls) {
      int start = builder.getSpanStart(url);
      int end = builder.getSpanEnd(url);
      int flags = builder.getSpanFlags(url);
      final String link = url.getURL();
      ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
          listener.onLinkClick(link);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
          super.updateDrawState(ds);
          ds.setUnderlineText(false);
        }
      };
      builder.setSpan(clickableSpan, start, end, flags);
      builder.removeSpan(url);
    }
    return builder;
  }

  interface LinkClickListener {
    void onLinkClick(String linkText);
  }
}
