/*
 * Reads an XML stream with an XmlPullParser and builds a ConfigData from it, one start tag at a
 * time. Each recognised tag becomes an ActivityEntry, ComponentName2, ConfigItem or plain string
 * and goes to one of ConfigData's insert, add or register methods, usually gated by
 * DeviceUtils2.isDisabled on one of the tag's attributes. Tags for intent filters and their
 * contents depend on state carried between loop iterations: the most recent entry and the most
 * recent IntentFilter. The stream is closed on the normal, Exception and other-Throwable exits,
 * and an Exception thrown mid-parse leaves whatever was collected so far in the returned result.
 */
package com.vivo.unionsdk.check;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.DeviceUtils2;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ManifestParser {
    /**
     * Returns null only for a null stream; otherwise it returns a ConfigData, possibly partly
     * filled, or rethrows a throwable that the inner handler did not catch.
     */
    public static ConfigData parse(Context context, InputStream is) {
        if (is == null) {
            return null;
        }
        ConfigData configData = new ConfigData();
        try {
            try {
                XmlPullParser xmlParser = Xml.newPullParser();
                xmlParser.setInput(is, StringDecoder.decode(new byte[]{}, 46));
                int eventType = xmlParser.getEventType();
                // activityEntry is the entry created by the latest component-like tag and
                // intentFilter the latest filter; both persist across iterations so that later
                // child tags can attach to them.
                ComponentName2 activityEntry = null;
                IntentFilter intentFilter = null;
                // Loops until END_DOCUMENT (1) and reacts only to START_TAG (2) events, so end
                // tags and text are skipped.
                while (eventType != 1) {
                    String currentTag = xmlParser.getName();
                    if (eventType == 2) {
                        if (StringDecoder2.decode(new byte[]{}, 187).equals(currentTag)) {
                            String configName = xmlParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 117));
                            if (!TextUtils.isEmpty(configName)) {
                                // Occurrences of a decoded placeholder in the name are replaced
                                // with the host package name, so the XML can refer to the app
                                // without knowing its package.
                                configName = configName.replace(StringDecoder2.decode(new byte[]{}, 27), context.getPackageName());
                            }
                            ActivityEntry entry = new ActivityEntry(configName);
                            activityEntry = entry;
                            // Depending on DeviceUtils2.isDisabled for an attribute (default
                            // true), the entry is either inserted directly or added and given a
                            // resource-derived flags value.
                            if (!DeviceUtils2.isDisabled(xmlParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 119)), true)) {
                                configData.insert(entry);
                            } else {
                                configData.add(entry);
                                String tmpStr = xmlParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 44));
                                int flags = 0;
                                // If the separator is absent, lastIndexOf returns -1 and the +1
                                // turns it into 0, so the whole value is used as the resource
                                // name.
                                if (!TextUtils.isEmpty(tmpStr)) {
                                    // Only the part after the last separator names the resource
                                    String resName = tmpStr.substring(tmpStr.lastIndexOf(StringDecoder2.decode(new byte[]{}, 222)) + 1, tmpStr.length());
                                    if (!TextUtils.isEmpty(resName)) {
                                        // getIdentifier returns 0 when no resource matches, so
                                        // flags is 0 both for a missing attribute and for an
                                        // unknown name.
                                        flags = context.getResources().getIdentifier(resName, StringDecoder.decode(new byte[]{}, 148), StringDecoder2.decode(new byte[]{}, 25));
                                    }
                                }
                                entry.setFlags(flags);
                            }
                        } else if (StringDecoder.decode(new byte[]{}, 76).equals(currentTag)) {
                            ActivityEntry entry = new ActivityEntry(xmlParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 43)));
                            activityEntry = entry;
                            if (!DeviceUtils2.isDisabled(xmlParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 100)), true)) {
                                configData.register(entry);
                            }
                        } else if (StringDecoder.decode(new byte[]{}, 150).equals(currentTag)) {
                            activityEntry = new ComponentName2(xmlParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 42)));
                            if (!DeviceUtils2.isDisabled(xmlParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 84)), true)) {
                                configData.add(activityEntry);
                            }
                        } else if (StringDecoder.decode(new byte[]{}, 49).equals(currentTag)) {
                            // The new filter is attached to the current entry, which must be an
                            // ActivityEntry; otherwise the cast throws, the catch below logs it
                            // and parsing stops with the data collected so far.
                            intentFilter = new IntentFilter();
                            ((ActivityEntry) activityEntry).addIntentFilter(intentFilter);
                        } else if (StringDecoder.decode(new byte[]{}, 66).equals(currentTag)) {
                            String action = xmlParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 156));
                            // Action, category and data tags assume a filter tag came before them;
                            // while intentFilter is still null these calls throw and end the parse
                            // the same way.
                            intentFilter.addAction(action);
                        } else if (StringDecoder2.decode(new byte[]{}, 98).equals(currentTag)) {
                            String category = xmlParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 106));
                            intentFilter.addCategory(category);
                        } else if (StringDecoder.decode(new byte[]{}, 143).equals(currentTag)) {
                            String dataScheme = xmlParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 54));
                            if (!TextUtils.isEmpty(dataScheme)) {
                                intentFilter.addDataScheme(dataScheme.replace(StringDecoder.decode(new byte[]{}, 94), context.getPackageName()));
                            }
                            String dataAuthority = xmlParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 112));
                            if (!TextUtils.isEmpty(dataAuthority)) {
                                // A null port lets the authority match any port.
                                intentFilter.addDataAuthority(dataAuthority, null);
                            }
                            String dataPath = xmlParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 27));
                            if (!TextUtils.isEmpty(dataPath)) {
                                // Type 0 is PatternMatcher.PATTERN_LITERAL, so the path must match
                                // exactly.
                                intentFilter.addDataPath(dataPath, 0);
                            }
                        } else if (StringDecoder.decode(new byte[]{}, 114).equals(currentTag)) {
                            activityEntry = new ComponentName2(xmlParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 245)));
                            configData.insert(activityEntry);
                        } else if (StringDecoder2.decode(new byte[]{}, 77).equals(currentTag)) {
                            String itemName = xmlParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 254));
                            String versionDescription = xmlParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 201));
                            // For one specific item name the description from the XML is replaced
                            // by a fixed decoded value.
                            if (StringDecoder.decode(new byte[]{}, 223).equals(itemName)) {
                                versionDescription = StringDecoder2.decode(new byte[]{}, 90);
                            }
                            ConfigItem configItem = new ConfigItem(itemName, versionDescription);
                            configData.add(configItem);
                            activityEntry = configItem;
                        } else if (StringDecoder.decode(new byte[]{}, 211).equals(currentTag)) {
                            if (!DeviceUtils2.isDisabled(xmlParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 198)), true)) {
                                configData.add(xmlParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 51)));
                            }
                        } else if (StringDecoder2.decode(new byte[]{}, 194).equals(currentTag)) {
                            if (!DeviceUtils2.isDisabled(xmlParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 67)), true)) {
                                configData.insert(xmlParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 198)));
                            }
                        } else {
                            if (StringDecoder2.decode(new byte[]{}, 55).equals(currentTag) && !DeviceUtils2.isDisabled(xmlParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 223)), true)) {
                                configData.register(xmlParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 200)));
                            }
                        }
                    }
                    // Advancing here for every event, handled or not, keeps the loop moving toward
                    // END_DOCUMENT.
                    eventType = xmlParser.next();
                }
                // Close failures are ignored because the data has already been read.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            } catch (Exception e2) {
                // After logging, control falls through to the return below, so callers receive a
                // partial ConfigData rather than an exception.
                Logger.log(StringDecoder2.decode(new byte[]{}, 183), StringDecoder2.decode(new byte[]{}, 41), e2);
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e3) {
                    }
                }
            }
            return configData;
        } catch (Throwable th) {
            // Reached only for throwables that escape the inner handler; the stream is still
            // closed before the throwable is rethrown unchanged.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e4) {
                }
            }
            throw th;
        }
    }
}
