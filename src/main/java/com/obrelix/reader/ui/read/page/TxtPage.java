package com.obrelix.reader.ui.read.page;

import android.graphics.Canvas;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a chapter: its lines, or one of the special pages the reader lays views over.
 * A line ending in '\n' ends a paragraph; the first titleLines lines are the chapter title.
 * begin is the offset in the chapter text where the page starts, which is what a reading
 * position (BookChapter.PagePos, a bookmark's coordinate) records.
 */
public class TxtPage {
    public static final int TEXT = 0, FIRST = 1, END = 2, AD = 3, FAIL = 4, PURCHASE = 5;

    public long chapterId;
    /** Index of the page in its chapter's page list. */
    public int position;
    /** TEXT, FIRST (the book's first page), END (author words, reward and comments), AD, FAIL (load failed), PURCHASE. */
    public int pageStyle;
    public boolean isAuthorPage;
    public String title;
    public int titleLines;
    public List<String> lines = new ArrayList<>();
    public int begin;

    public TxtPage(long chapterId, int position, int pageStyle) {
        this.chapterId = chapterId;
        this.position = position;
        this.pageStyle = pageStyle;
        // Only END pages count as author pages.
        this.isAuthorPage = pageStyle == END;
    }

    /**
     * Lays the title and the paragraphs of text out in lines of at most width pixels (words kept
     * whole where a space allows) and cuts them into pages of at most height pixels, in order.
     */
    public static List<TxtPage> split(long chapterId, String title, String text, TextPaint titlePaint, TextPaint textPaint,
                                      int width, int height, int lineSpace) {
        List<TxtPage> pages = new ArrayList<>();
        TxtPage page = new TxtPage(chapterId, 0, TEXT);
        page.title = title;
        pages.add(page);
        float used = 0;
        if (title != null) {
            for (String line : wrap(title.trim(), titlePaint, width)) {
                page.lines.add(line);
                page.titleLines++;
                // Each title line takes its text size plus lineSpace, which is what draw advances
                // by for it.
                used += titlePaint.getTextSize() + lineSpace;
            }
            // One text-line height of gap after the title; draw adds the same after the last title
            // line.
            used += textPaint.getTextSize();
        }
        if (text == null) return pages;
        int start = 0;
        // The <= runs once more at the very end, so text ending in '\n' gives a last empty
        // paragraph. Empty paragraphs wrap to no lines, so blank lines take no space.
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) end = text.length();
            String raw = text.substring(start, end);
            String para = raw.trim();
            // Offset of the trimmed paragraph in the chapter text; leading whitespace is skipped.
            // For "  ab" at start 10 it is 12.
            int offset = start + raw.indexOf(para);
            List<String> lines = wrap(para, textPaint, width);
            for (int i = 0; i < lines.size(); i++) {
                // A page breaks when the next line won't fit, but never while still empty, so a
                // line taller than height still gets a page.
                if (used + textPaint.getTextSize() > height && !page.lines.isEmpty()) {
                    page = new TxtPage(chapterId, pages.size(), TEXT);
                    page.title = title;
                    page.begin = offset;
                    pages.add(page);
                    used = 0;
                }
                boolean last = i == lines.size() - 1;
                page.lines.add(last ? lines.get(i) + "\n" : lines.get(i));
                // The last line of a paragraph adds a second lineSpace as the paragraph gap; draw
                // mirrors this.
                used += textPaint.getTextSize() + lineSpace + (last ? lineSpace : 0);
                // wrap's lines are consecutive pieces of the paragraph, trailing spaces included,
                // so these lengths add up to the paragraph's and begin stays exact.
                offset += lines.get(i).length();
            }
            start = end + 1;
        }
        return pages;
    }

    private static List<String> wrap(String para, TextPaint paint, int width) {
        List<String> lines = new ArrayList<>();
        while (!para.isEmpty()) {
            // At least one character per line, so a glyph wider than width can't loop forever.
            int n = Math.max(1, paint.breakText(para, true, width, null));
            // A break inside a word moves back to the last space; with no space after the start
            // the word is cut at the width.
            if (n < para.length() && Character.isLetterOrDigit(para.charAt(n)) && Character.isLetterOrDigit(para.charAt(n - 1))) {
                int space = para.lastIndexOf(' ', n - 1);
                if (space > 0) n = space + 1;
            }
            while (n < para.length() && para.charAt(n) == ' ') n++;
            lines.add(para.substring(0, n));
            para = para.substring(n);
        }
        return lines;
    }

    /**
     * Draws the lines from top with the same spacing split measured them with.
     */
    public void draw(Canvas canvas, TextPaint titlePaint, TextPaint textPaint, float x, float top, int lineSpace) {
        float y = top;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            TextPaint paint = i < titleLines ? titlePaint : textPaint;
            y += paint.getTextSize();
            // The '\n' only marks a paragraph end for layout; it isn't drawn.
            canvas.drawText(line.endsWith("\n") ? line.substring(0, line.length() - 1) : line, x, y, paint);
            y += lineSpace;
            if (i == titleLines - 1) y += textPaint.getTextSize();
            else if (i >= titleLines && line.endsWith("\n")) y += lineSpace;
        }
    }
}
