/*
 * Marker interface with no methods, used as the bound for a presenter's view type.
 */
package com.ralralor.hdtpro.mvp.base;

public interface MvpView {
}
