/*
 * Declares an empty presenter class with no fields or methods.
 */
package com.ralralor.hdtpro.mvp.presenter;

public class TestPresenter {
}
