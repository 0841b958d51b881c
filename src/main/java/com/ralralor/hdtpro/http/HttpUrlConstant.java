/*
 * Holds the relative login path that HttpService.login also posts to.
 */
package com.ralralor.hdtpro.http;

public interface HttpUrlConstant {

    String URL_LOGIN = "ClientApi/UserLogin";
}
