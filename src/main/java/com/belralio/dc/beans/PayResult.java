/*
 * Splits a raw payment result on semicolons and keeps only the text inside the braces of the
 * resultStatus and result parts. Other parts such as memo are ignored, and a null input leaves
 * both fields null.
 */
package com.belralio.dc.beans;

/**
 * The result string of the Alipay client: resultStatus={9000};result={...};memo={...}.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // Checked before result, because every resultStatus part also starts with result.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part);
            } else if (part.startsWith("result")) {
                result = valueOf(part);
            }
        }
    }

    private static String valueOf(String part) {
        // For resultStatus={9000}, the text runs from index 14, just after ={, to the last } at
        // 18, giving 9000; a part lacking ={ or } makes substring throw
        // StringIndexOutOfBoundsException.
        return part.substring(part.indexOf("={") + 2, part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
