/*
 * Marker interface with no methods, used as the bound for views that presenters attach to.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp.base;

public interface MvpView
{
}
