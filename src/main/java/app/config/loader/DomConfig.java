/*
 * Parses an XML string with the platform DOM parser and stores each direct child element of the
 * root as a name-to-first-child-value entry in the public values map. create builds an instance
 * and calls parse2, handing back the instance only when the input is non-empty and parsing
 * succeeds. getOrDefault then reads that map. parse2 first asks the factory to reject DOCTYPE
 * declarations, and goes on without that setting if the parser does not support it.
 */
package app.config.loader;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DomConfig {

    /**
     * Only parse2 fills this map, and it never clears it, so entries from repeated parse2 calls
     * pile up.
     */
    public final HashMap<String, String> values = new HashMap<>();

    /**
     * Returns null for null or empty input or when parse2 reports failure, so callers get either a
     * filled config or null.
     */
    public static DomConfig create( final String source ) {

        if( TextUtils.isEmpty( source )) {
            return null;
        }

        final DomConfig config = new DomConfig();
        boolean parsed;

        parsed = config.parse2( source );

        if( !parsed ) {
            return null;
        }
        return config;
    }

    /**
     * A key stored with a null value still counts as present, so null is returned rather than def.
     */
    public String getOrDefault( final String name, final String def ) {

        if( values.containsKey( name )) {
            return values.get( name );
        }
        return def;
    }

    public final boolean parse2( final String xml ) {

        final DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();

        // Reject DOCTYPE declarations to block external entities where the parser supports it
        try {
            dbFactory.setFeature( "http://apache.org/xml/features/disallow-doctype-decl", true );
        } catch( ParserConfigurationException ignored ) {
        }

        try {
            final DocumentBuilder documentBuilder = dbFactory.newDocumentBuilder();
            // getBytes uses the platform default charset, so the bytes the parser sees depend on
            // that setting.
            final Document document = documentBuilder.parse( new ByteArrayInputStream( xml.getBytes() ) );
            final Element element = document.getDocumentElement();

            if( element != null ) {
                final NodeList childNodes = element.getChildNodes();

                // Only direct children of the root are read and deeper elements are ignored; for
                // <r><a>1</a><a>2</a></r> the map ends with a=2, because a later duplicate
                // overwrites an earlier one.
                for( int i = 0; i < childNodes.getLength(); i++ ) {
                    final Node node = childNodes.item( i );

                    if( node != null ) {
                        if( node.getNodeType() == Node.ELEMENT_NODE ) {
                            final Element currentElement = (Element) node;

                            // An empty element such as <a/> has no first child and is skipped; if
                            // the first child is an element rather than text, its node value is
                            // null and null is stored.
                            if( currentElement.getFirstChild() != null ) {
                                values.put( currentElement.getNodeName(), currentElement.getFirstChild().getNodeValue() );
                            }
                        }
                    }
                }
            }
            return true;

        } catch( ParserConfigurationException | SAXException | IOException e ) {
            // Parsing fails before any put, so values is left as it was and false is returned.
            e.printStackTrace();
        }
        return false;
    }
}
