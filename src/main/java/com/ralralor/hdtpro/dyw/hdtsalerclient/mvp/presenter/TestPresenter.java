/*
 * Declares an empty class with no fields or methods.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.presenter;

public class TestPresenter
{
}
