/*
 * Builds one styled text for a TextView from several pieces. getBuilder holds a first piece, and
 * the setters mark the held piece as bold, aligned or clickable. Each append and into() first
 * flushes that piece into the shared SpannableStringBuilder with its spans, then clears the flags
 * for the next piece. into() must come last: it flushes the final piece, sets the text and gives
 * the view LinkMovementMethod so that ClickableSpans receive taps.
 */
package com.dranemex.escort.utils.rxtools;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * 富文本拼接
 */
public class RxTextTool {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    /**
     * Each setter styles the text given last (to getBuilder or to the latest append); that text is
     * added with its styles when the next one is appended, or in into().
     */
    public static class Builder {
        /**
         * Accumulates every flushed piece; the other fields describe only the piece still pending.
         */
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private CharSequence text;
        private boolean bold;
        private Layout.Alignment align;
        private ClickableSpan clickSpan;

        private Builder(CharSequence text) {
            this.text = text;
        }

        public Builder setBold() {
            bold = true;
            return this;
        }

        public Builder setAlign(Layout.Alignment align) {
            this.align = align;
            return this;
        }

        public Builder setClickSpan(ClickableSpan clickSpan) {
            this.clickSpan = clickSpan;
            return this;
        }

        public Builder append(CharSequence text) {
            flush();
            this.text = text;
            return this;
        }

        /**
         * Shows the text; links become tappable.
         */
        public void into(TextView textView) {
            flush();
            textView.setText(builder);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        private void flush() {
            // A null or empty piece adds nothing, and its styles are dropped rather than carried
            // over to the next piece.
            if (text == null || text.length() == 0) {
                reset();
                return;
            }
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            // Exclusive at both ends, so text appended later right next to this piece does not
            // take on its bold, alignment or click span. Example:
            // getBuilder("A").setBold().append("B") yields "AB" with bold over 0..1 only.
            int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            if (bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
            }
            if (align != null) {
                builder.setSpan(new AlignmentSpan.Standard(align), start, end, flag);
            }
            if (clickSpan != null) {
                builder.setSpan(clickSpan, start, end, flag);
            }
            reset();
        }

        private void reset() {
            text = null;
            bold = false;
            align = null;
            clickSpan = null;
        }
    }
}
