package com.ralralor.hdtpro.dyw.hdtsalerclient;

/**
 * Base of Pcar: holds the car's names.
 */
public class Car {
    private String[] name;

    public void setName(String[] name) {
        this.name = name;
    }
}
