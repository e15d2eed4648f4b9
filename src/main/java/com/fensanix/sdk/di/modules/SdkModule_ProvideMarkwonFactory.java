package com.fensanix.sdk.di.modules;

import android.content.Context;

import coil.request.Parameters$Builder;

import com.fensanix.sdk.model.SdkContext;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.support.async.SchedulersImpl;

import dagger.internal.Factory;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonBuilderImpl;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonImpl;
import io.noties.markwon.MarkwonVisitorFactory$1;
import io.noties.markwon.RegistryImpl;
import io.noties.markwon.core.CorePlugin;
import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.linkify.LinkifyPlugin;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.ExceptionsKt;
import kotlin.UInt$Companion;
import kotlin.ULong$Companion;

import org.commonmark.parser.Parser;
import org.commonmark.parser.Parser$Builder;

/**
 * Serves four bindings by $r8$classId: 0 is Markwon, 1 is SchedulersImpl, 2 is SdkContext, and any
 * other value is SharedStorage. Every case except 2 builds a new instance on each call.
 */
public final class SdkModule_ProvideMarkwonFactory implements Factory {
    // Selects which provided dependency this factory produces
    public final int $r8$classId;

    public final SdkModule module;

    public SdkModule_ProvideMarkwonFactory(SdkModule module, int classId) {
        $r8$classId = classId;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch ($r8$classId) {
            case 0:
                {
                    Context appContext = module.sdkContext.getAppContext();
                    MarkwonBuilderImpl markwonBuilder = new MarkwonBuilderImpl(appContext);
                    CorePlugin corePlugin = new CorePlugin();
                    ArrayList plugins = markwonBuilder.plugins;
                    plugins.add(corePlugin);
                    plugins.add(new LinkifyPlugin());
                    plugins.add(new SdkMarkwonPlugin());
                    // Never true here, because three plugins were added just above.
                    if (plugins.isEmpty()) {
                        throw new IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them");
                    }
                    RegistryImpl registry = new RegistryImpl(plugins);
                    for (AbstractMarkwonPlugin plugin : (ArrayList<AbstractMarkwonPlugin>) plugins) {
                        registry.configure(plugin);
                    }
                    // The configuration loop below runs over registry.plugins, not the raw list
                    // built above.
                    ArrayList orderedPlugins = registry.plugins;
                    Parser$Builder parserBuilder = new Parser$Builder(0);
                    float density = markwonBuilder.context.getResources().getDisplayMetrics().density;
                    MarkwonTheme themeBuilder = new MarkwonTheme();
                    // Converts dp to px and rounds to nearest. At density 2.0, 8dp gives (int)(16
                    // + 0.5) = 16px and 24dp gives 48px.
                    themeBuilder.codeBlockMargin = (int) (8 * density + 0.5F);
                    themeBuilder.blockMargin = (int) (24 * density + 0.5F);
                    int blockQuoteWidth = themeBuilder.blockQuoteWidth = (int) (4 * density + 0.5F);
                    // 1dp at density 1.5 gives (int)(1.5 + 0.5) = 2px.
                    themeBuilder.headingBreakHeight = themeBuilder.bulletListItemStrokeWidth = (int) (1 * density + 0.5F);
                    // The thematic break height reuses the 4dp block quote width.
                    themeBuilder.thematicBreakHeight = blockQuoteWidth;
                    MarkwonVisitorFactory$1 visitorBuilder = new MarkwonVisitorFactory$1();
                    Parameters$Builder spansBuilder = new Parameters$Builder(2);
                    // Each plugin configures the parser, visitor and spans in turn. A later plugin
                    // can overwrite what an earlier one set, such as the parser's
                    // enabledBlockTypes.
                    for (AbstractMarkwonPlugin plugin : (ArrayList<AbstractMarkwonPlugin>) orderedPlugins) {
                        plugin.configureParser(parserBuilder);
                        plugin.configureVisitor(visitorBuilder);
                        plugin.configureSpansFactory(spansBuilder);
                    }
                    // Built only after the plugin loop, so every plugin's changes to themeBuilder
                    // and spansBuilder are included. The spans map is wrapped as unmodifiable.
                    MarkwonTheme theme = new MarkwonTheme(themeBuilder);
                    Parameters$Builder spansFactory = new Parameters$Builder(Collections.unmodifiableMap(spansBuilder.entries));
                    UInt$Companion syntaxHighlight = new UInt$Companion(10);
                    UInt$Companion linkResolver = new UInt$Companion(8);
                    ULong$Companion imageDestinationProcessor = new ULong$Companion();
                    MarkwonConfiguration configuration = new MarkwonConfiguration();
                    configuration.theme = theme;
                    configuration.syntaxHighlight = syntaxHighlight;
                    configuration.linkResolver = linkResolver;
                    configuration.imageDestinationProcessor = imageDestinationProcessor;
                    configuration.spansFactory = spansFactory;
                    MarkwonVisitorFactory$1 visitorFactory = new MarkwonVisitorFactory$1(visitorBuilder, configuration);
                    // The plugin list is handed out read-only.
                    return new MarkwonImpl(markwonBuilder.bufferType, new Parser(parserBuilder), visitorFactory,
                            Collections.unmodifiableList(orderedPlugins), markwonBuilder.fallbackToRawInputWhenEmpty);
                }
            case 1:
                {
                    module.getClass();
                    return new SchedulersImpl();
                }
            case 2:
                {
                    SdkContext sdkContext = module.sdkContext;
                    // Throws if sdkContext is null instead of handing null to the graph.
                    ExceptionsKt.checkNotNullFromProvides(sdkContext);
                    return sdkContext;
                }
            default:
                {
                    module.getClass();
                    // Creates a new SharedStorage on each call, built on the application context.
                    return new SharedStorage(module.sdkContext.getAppContext());
                }
        }
    }
}
