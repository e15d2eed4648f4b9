/*
 * Customizes how Markwon handles markdown: configureParser narrows the block syntax the CommonMark
 * parser recognizes, and configureVisitor changes how soft line breaks are rendered. Markwon calls
 * both hooks while it builds its instance. The Markwon factory registers this plugin after
 * CorePlugin and LinkifyPlugin.
 */
package com.fensanix.sdk.di.modules;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonVisitor;

import java.util.LinkedHashSet;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

import org.commonmark.node.BlockQuote;
import org.commonmark.node.FencedCodeBlock;
import org.commonmark.node.Heading;
import org.commonmark.node.HtmlBlock;
import org.commonmark.node.IndentedCodeBlock;
import org.commonmark.node.Node;
import org.commonmark.node.SoftLineBreak;
import org.commonmark.node.ThematicBreak;
import org.commonmark.parser.Parser;

public final class SdkMarkwonPlugin extends AbstractMarkwonPlugin {

    @Override
    public final void configureParser(Parser.Builder builder) {
        // Of the parser's default block types, only ListBlock is left out, so list markup stays
        // plain paragraph text.
        Class[] blockTypes = {
                BlockQuote.class,
                Heading.class,
                FencedCodeBlock.class,
                HtmlBlock.class,
                ThematicBreak.class,
                IndentedCodeBlock.class,
        };
        // mapCapacity(6) sizes the set so that six entries fit without rehashing (9 at the 0.75
        // load factor), and LinkedHashSet keeps the array's order.
        LinkedHashSet enabledBlockTypes = new LinkedHashSet<>(MapsKt.mapCapacity(6));
        ArraysKt.toCollection(blockTypes, enabledBlockTypes);
        builder.enabledBlockTypes(enabledBlockTypes);
    }

    @Override
    public final void configureVisitor(MarkwonVisitor.Builder builder) {
        // Render soft line breaks as real new lines
        builder.on(SoftLineBreak.class, new MarkwonVisitor.NodeVisitor<SoftLineBreak>() {
            @Override
            public final void visit(MarkwonVisitor visitor, SoftLineBreak node) {
                SoftLineBreak softLineBreak = (SoftLineBreak) node;
                Intrinsics.checkNotNullParameter(visitor, "visitor");
                Intrinsics.checkNotNullParameter(softLineBreak, "<anonymous parameter 1>");
                // Writes straight into the visitor's shared builder at the current position, so
                // the newline sits between the text of the two lines around the break.
                visitor.builder().append('\n');
            }
        });
    }
}
