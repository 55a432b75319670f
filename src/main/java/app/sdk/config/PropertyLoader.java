/*
 * Parses a sectioned key=value text file into static state: a map from section name to Properties,
 * plus the section that is currently being filled. load reads the file line by line and passes
 * each line to parseLine. parseLine tells header lines from entry lines by matching them against
 * decoded patterns. getValue reads from the map, so load has to run before it.
 */
package app.sdk.config;

import app.strings.SecondaryStringDecoder;
import app.strings.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

public class PropertyLoader {
    public static HashMap<String, Properties> sections;

    public static Properties currentSection;

    public static void load(File configFile) throws IOException {
        // Each load replaces the map, dropping every section from earlier loads.
        sections = new HashMap<String, Properties>();

        FileInputStream fis = new FileInputStream(configFile);
        InputStreamReader isr = new InputStreamReader(fis);
        BufferedReader br = new BufferedReader(isr);

        String line;
        while ( (line=br.readLine()) != null){

            parseLine(line);

        }

        fis.close();
    }


    public static String getValue(String key, String section){

        // Returns null when either the section or the key is missing; otherwise the stored value
        // is turned into a string.
        if(!sections.containsKey(section))

            return null;

        else if(!sections.get(section).containsKey(key))

            return null;

        else
            return String.valueOf(sections.get(section).get(key));
    }

    // Section header lines open a new section; key=value lines go into the current one.
    public static void parseLine(String line) {
        line = line.trim();
        String regex = SecondaryStringDecoder.decode(new byte[] {}, 128);
        if (line.matches(regex)) {

            // The name is the line after the first pattern match is replaced, and a repeated
            // section name replaces the earlier Properties in the map.
            String sectionName = line.replaceFirst(SecondaryStringDecoder.decode(new byte[] {}, 139), StringDecoder.decode(new byte[] {-38, -21}, 254));
            currentSection = new Properties();
            sections.put(sectionName, currentSection);


        }

        else{

            String regex2 = SecondaryStringDecoder.decode(new byte[] {}, 201);
            // Entry lines that come before any header are skipped because currentSection is still
            // null, and lines matching neither pattern are ignored.
            if (line.matches(regex2) && (currentSection != null)){

                // The split is at the first '=', so a value may hold more '=' signs; for example,
                // "a = b=c" gives key "a" and value "b=c".
                int delimiterIndex = line.indexOf('=');
                String key = line.substring(0, delimiterIndex).trim();
                String value = line.substring(delimiterIndex + 1).trim();

                // If a key repeats within a section, the later value replaces the earlier one.
                currentSection.put(key, value);

            }

        }

    }

}
