/*
 * Car subclass whose constructor passes two fixed name arrays to setName, with pcarName passed
 * last.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient;

public class Pcar extends Car {
    public Pcar() {
        String pcarName[] = {"123", "@31131"};
        setName(new String[]{"123", "435"});
        setName(pcarName);
    }
}
