/*
 * One method, getKey, answers the id each time it is asked.
 */
package app.pairs;

/*
 * A provider of one id (the device id that signed reports carry), handed to ReportUploader.bindIdProvider.
 */
public interface KeyValuePair {
    String getKey();
}
