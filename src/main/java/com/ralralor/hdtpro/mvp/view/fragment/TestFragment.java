/*
 * An empty class with no fields, methods or supertype besides Object.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

public class TestFragment {
}
