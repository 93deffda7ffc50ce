/*
 * Parses a plugin configuration asset into PluginEntry values, in the order the elements appear in
 * the file. PluginManager.load calls it once for each load. Any failure, from opening the asset to
 * parsing the XML, ends as an IllegalStateException that names the path, so a caller never gets a
 * partial list.
 */
package com.nd.hy.android.plugin.frame.core;

import android.content.Context;
import android.util.Xml;

import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a plugin configuration from the app's assets: {@code <plugin id="@+id/..." class="..." layout="..."
 * visible="false"/>} elements, in the order their views are stacked.
 */
public class PluginConfigReader {

    public static List<PluginEntry> read(Context context, String path) {
        List<PluginEntry> entries = new ArrayList<>();
        try (InputStream in = context.getAssets().open(path)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Walks every parser event to the end of the document. Only start tags named exactly
            // "plugin" are taken, at any depth; all other elements are skipped.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    // An absent attribute comes back as null. A plugin is visible unless the
                    // attribute is exactly "false", so a missing or "FALSE" value leaves it
                    // visible.
                    entries.add(new PluginEntry(parser.getAttributeValue(null, "id"),
                            parser.getAttributeValue(null, "class"), parser.getAttributeValue(null, "layout"),
                            !"false".equals(parser.getAttributeValue(null, "visible"))));
                }
            }
        } catch (Exception e) {
            // Catching Exception also wraps the IOException of a missing asset and the parser's
            // exception for malformed XML.
            throw new IllegalStateException("plugin configuration " + path + " unreadable", e);
        }
        return entries;
    }
}
