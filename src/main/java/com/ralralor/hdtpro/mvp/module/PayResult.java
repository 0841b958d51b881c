package com.ralralor.hdtpro.mvp.module;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果. Alipay answers with "resultStatus={9000};memo={...};result={...}"; each value
 * is the text between its braces ("9000" is success, "8000" is waiting for confirmation).
 * A value may itself hold ";" or braces, so a value ends only at the "}" that is followed by the
 * next key or by the end of the text.
 */
public class PayResult {

    private static final Pattern PART = Pattern.compile(
            "(resultStatus|memo|result)=\\{(.*?)\\}(?=;(?:resultStatus|memo|result)=\\{|$)", Pattern.DOTALL);

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        Matcher matcher = PART.matcher(rawResult);
        while (matcher.find()) {
            if (matcher.group(1).equals("resultStatus")) {
                resultStatus = matcher.group(2);
            } else if (matcher.group(1).equals("result")) {
                result = matcher.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
