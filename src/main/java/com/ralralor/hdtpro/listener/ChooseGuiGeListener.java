/*
 * Callback contract with a single no-argument method, chooseGuiGe.
 */
package com.ralralor.hdtpro.listener;

public interface ChooseGuiGeListener {
    void chooseGuiGe();
}
