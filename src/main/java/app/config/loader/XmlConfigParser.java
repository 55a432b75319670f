/*
 * Pull-parses an XML string into three public results: a list of split text pieces, a list of
 * attribute values, and a key/text map read from a block element. parse resets these fields, walks
 * the events, and records the input in lastSource so that an identical later call does nothing.
 * Start tags are checked against decoded names in a fixed order, and the isEnv flag links the
 * block's opening and closing tags so that the elements in between are read as key/text pairs.
 */
package app.config.loader;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class XmlConfigParser {

    public final ArrayList<String> tags = new ArrayList<>();
    public final ArrayList<String> refs = new ArrayList<>();
    /**
     * Stays null unless the input contains the block's opening element; a second such element
     * replaces the map.
     */
    public HashMap<String, String> values = null;
    /**
     * Set after every parse, including one that threw, so the same failing input is not parsed
     * again and its partial results stay.
     */
    public String lastSource;

    public void parse( final String src ) {

        // Skip re-parsing the same input
        if( lastSource != null && lastSource.equals( src ) ) {
            return;
        }

        // Reset first so nothing from an earlier, different input survives, even when this parse
        // stops partway.
        values = null;
        tags.clear();
        refs.clear();
        final XmlPullParser parser = Xml.newPullParser();
        final ByteArrayInputStream source = new ByteArrayInputStream(src.getBytes());

        try {

            parser.setInput( source, StringDecoder2.decode(new byte[]{}, 49) );
            int eventType = parser.getEventType();
            ArrayList<XmlElement> currentList = null;
            XmlElement currentTag = null;
            boolean isEnv = false;

            // The first matching name wins, so isEnv is consulted only after all the names checked
            // before it fail to match.
            while( eventType != XmlPullParser.END_DOCUMENT ) {
                if( eventType == XmlPullParser.START_TAG ) {
                    final String tagName = parser.getName();

                    if( StringDecoder.decode(new byte[]{}, 35).equals( tagName )) {
                        currentList = new ArrayList<>();

                    } else if( StringDecoder2.decode(new byte[]{}, 149).equals( tagName )) {
                        currentList = new ArrayList<>();

                    } else if( StringDecoder.decode(new byte[]{}, 233).equals( tagName )) {
                        currentList = new ArrayList<>();

                    } else if( StringDecoder.decode(new byte[]{}, 78).equals( tagName )) {
                        currentList = new ArrayList<>();

                    } else if( StringDecoder2.decode(new byte[]{}, 65).equals( tagName )) {
                        currentList = new ArrayList<>();

                    } else if( StringDecoder2.decode(new byte[]{}, 90).equals( tagName )) {

                        // The attribute pairs go into a fresh map that becomes currentTag; the
                        // matching end tag appends it to currentList.
                        final HashMap<String, String> data = new HashMap<>();
                        final int numAttrs = parser.getAttributeCount();

                        for( int j = 0; j < numAttrs; j++ ) {
                            final String attr = parser.getAttributeName( j );
                            final String value = parser.getAttributeValue( j );
                            data.put( attr, value );
                        }
                        currentTag = new XmlElement( data );

                    } else if( StringDecoder.decode(new byte[]{}, 90).equals( tagName )) {

                        // Replaces values with a new empty map and keeps isEnv on until the
                        // closing tag handled below.
                        values = new HashMap<>();
                        isEnv = true;

                    } else if( isEnv ) {
                        // Inside the values block every child element is a key/text pair
                        final String value = parser.nextText();
                        // nextText leaves the parser on the child's end tag, so parser.next()
                        // moves past it; a child holding nested elements makes nextText throw,
                        // which ends the parse.
                        values.put( tagName, value );

                    } else if( StringDecoder.decode(new byte[]{}, 165).equals( tagName )) {

                        // The text is split on the decoded separator and each piece goes into
                        // tags; interior empty pieces are kept, and input made only of separators
                        // splits to an empty array and adds nothing.
                        String name = parser.nextText();

                        if( name.length() > 0 ) {
                            String[] names = name.split( StringDecoder.decode(new byte[]{}, 36));

                            if( names.length > 0 ) {
                                Collections.addAll(tags, names);
                            }
                        }

                    } else if( StringDecoder2.decode(new byte[]{}, 156).equals( tagName )) {

                        // A null namespace looks the attribute up by name alone; elements that
                        // lack it add nothing to refs.
                        String name = parser.getAttributeValue( null, StringDecoder.decode(new byte[]{}, 69));

                        if( name != null ) {
                            refs.add( name );
                        }
                    }

                } else if( eventType == XmlPullParser.END_TAG ) {
                    final String tagName = parser.getName();

                    if( StringDecoder.decode(new byte[]{}, 103).equals( tagName )) {
                        if( currentList != null ) {
                            // Appends the attribute element built most recently, or null if none
                            // has been opened yet.
                            currentList.add( currentTag );
                        }

                    } else if( StringDecoder.decode(new byte[]{}, 199).equals( tagName )) {
                        // After this, later elements are no longer taken as key/text pairs.
                        isEnv = false;
                    }
                }

                eventType = parser.next();
            }

        } catch( XmlPullParserException | IOException e ) {
            // Errors are only printed, and whatever was collected before the error stays in the
            // fields.
            e.printStackTrace();
        }

        lastSource = src;
    }
}
