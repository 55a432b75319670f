/*
 * Maps numeric error codes to display messages held in a table that is filled on first use, and
 * offers helpers that rewrite a code by putting a decoded string before its decimal digits and
 * parsing the result back to an int. Message lookups fall back either to a fixed decoded message
 * or to a message the caller supplies.
 */
package com.vivo.mobilead.unified.base.errors;

import android.text.TextUtils;
import android.util.SparseArray;

import app.strings.StringTableB;
import app.strings.StringTableA;

public class ErrorMessages {

    /**
     * Shared lookup table from error code to message. It starts empty and initMessages fills it,
     * triggered by whichever lookup first finds it empty.
     */
    private static SparseArray<String> codeMessages = new SparseArray<>();

    // Each parseCode method prefixes the code with a decoded string and parses the result; on failure the code is kept.
    public static int parseCodeA(int code){
        try{
            // If the joined digits are not numeric or exceed the int range, parseInt throws and
            // the caller gets the original code back unchanged.
            code = Integer.parseInt(StringTableB.decode(new byte[]{}, 115) + code);
        }catch (Exception e){
            //ignore
        }
        return code;
    }

    public static int parseCodeB(int code){
        try{
            code = Integer.parseInt(StringTableB.decode(new byte[]{}, 233) + code);
        }catch (Exception e){
            //ignore
        }
        return code;
    }

    public static int parseCodeC(int code){
        try{
            code = Integer.parseInt(StringTableA.decode(new byte[]{}, 226) + code);
        }catch (Exception e){
            //ignore
        }
        return code;
    }

    public static int parseCodeD(int code){
        try{
            code = Integer.parseInt(StringTableB.decode(new byte[]{}, 182) + code);
        }catch (Exception e){
            //ignore
        }
        return code;
    }

    /**
     * Codes not in the table, such as 3 or 20004, and codes mapped to an empty string return the
     * fixed decoded default message instead.
     */
    public static String getMessage(int code){
        if(codeMessages.size() == 0){
            initMessages();
        }
        String message = codeMessages.get(code);
        return TextUtils.isEmpty(message) ? StringTableA.decode(new byte[]{}, 239) : message;
    }

    public static int parseCodeF(int code){
        try{
            code = Integer.parseInt(StringTableB.decode(new byte[]{}, 143) + code);
        }catch (Exception e){
            //ignore
        }
        return code;
    }

    /**
     * Works like getMessage, but a missing or empty entry yields defaultMsg, which may itself be
     * null.
     */
    public static String getMessageOrDefault(int code, String defaultMsg){
        if(codeMessages.size() == 0){
            initMessages();
        }
        String message = codeMessages.get(code);
        return TextUtils.isEmpty(message) ? defaultMsg : message;
    }

    private static void initMessages(){
        codeMessages.put(2, StringTableA.decode(new byte[]{}, 242));
        codeMessages.put(4, StringTableB.decode(new byte[]{}, 24));
        codeMessages.put(5, StringTableB.decode(new byte[]{}, 54));
        codeMessages.put(20001, StringTableA.decode(new byte[]{}, 85));
        codeMessages.put(20002, StringTableA.decode(new byte[]{}, 50));
        codeMessages.put(20003, StringTableB.decode(new byte[]{}, 25));
        codeMessages.put(20005, StringTableB.decode(new byte[]{}, 175));
        codeMessages.put(20006, StringTableB.decode(new byte[]{}, 214));
        codeMessages.put(20007, StringTableB.decode(new byte[]{}, 241));
    }

}
