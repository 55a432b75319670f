/*
 * Wraps an attribute map, returns attributes as non-null strings, and derives getValue and getType
 * from one decoded attribute name.
 */
package app.config.loader;

import java.util.HashMap;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class XmlElement {
    /**
     * The caller's map is stored as given, so later changes to it show up here.
     */
    public final HashMap<String, String> attributes;

    public XmlElement( final HashMap<String, String> attr) {
        attributes = attr;
    }

    // 3 when the value contains the marker after its first character, else 0
    public int getType() {
        // A missing attribute reads as an empty string, giving type 0 instead of an exception.
        return getValue().indexOf( StringDecoder.decode(new byte[]{}, 198)) > 0 ? 3 : 0;
    }

    public String getAttribute(final String name ) {
        final String value = attributes.get( name );
        return value == null ? "" : value;
    }

    public String getValue() {
        return getAttribute( StringDecoder2.decode(new byte[]{}, 42));
    }
}
