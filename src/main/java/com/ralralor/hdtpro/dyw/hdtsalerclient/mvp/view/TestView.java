/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.view;

public class TestView {
}
