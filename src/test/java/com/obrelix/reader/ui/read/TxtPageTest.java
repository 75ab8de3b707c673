/*
 * Checks that TxtPage.split turns a chapter's text into pages that cover all of its text in order.
 * The test rebuilds the paragraphs from the body lines of every page and compares them with the
 * source. A body line that ends in a newline closes a paragraph, and the builder carries over from
 * one page to the next, so a paragraph may cross a page boundary. Each page's begin offset must
 * point at its first body line in the raw text.
 */
package com.obrelix.reader.ui.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextPaint;

import com.obrelix.reader.ui.read.page.TxtPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TxtPageTest {

    /** Pagination lays every paragraph out, in order, and each page starts where its text is. */
    @Test
    public void splitCoversTheChapterInOrder() {
        // The text has an empty line between the first two paragraphs and two leading spaces
        // before the second. The expected list at the end holds neither, so split must drop empty
        // paragraphs and leading spaces.
        String text = "The fox ran over the hill and into the wood.\n\n  It found a den under an old oak tree, dry and warm.\nNight fell.";
        TextPaint paint = new TextPaint();
        paint.setTextSize(10);
        // The width fits only "The fox ran over", so the first sentence has to wrap over several
        // lines.
        int width = (int) paint.measureText("The fox ran over");
        List<TxtPage> pages = TxtPage.split(7, "One", text, paint, paint, width, 40, 2);

        assertTrue(pages.size() > 2);
        List<String> paragraphs = new ArrayList<>();
        StringBuilder paragraph = new StringBuilder();
        for (TxtPage page : pages) {
            assertEquals(7, page.chapterId);
            // A page that holds only title lines has no body line to check against begin.
            if (page.lines.size() > page.titleLines) {
                // Newlines are stripped because begin indexes the raw chapter text, and
                // first.length() must count only the characters that appear there.
                String first = page.lines.get(page.titleLines).replace("\n", "");
                assertEquals(first, text.substring(page.begin, page.begin + first.length()));
            }
            for (int i = page.titleLines; i < page.lines.size(); i++) {
                String line = page.lines.get(i);
                paragraph.append(line.replace("\n", ""));
                if (line.endsWith("\n")) {
                    paragraphs.add(paragraph.toString());
                    paragraph.setLength(0);
                }
            }
        }
        assertEquals(List.of("The fox ran over the hill and into the wood.", "It found a den under an old oak tree, dry and warm.", "Night fell."), paragraphs);
        // Only the first page is checked for the title, which takes its first titleLines lines.
        assertEquals(List.of("One"), pages.get(0).lines.subList(0, pages.get(0).titleLines));
    }
}
