/*
 * Pairs a display name with an int type for a home-screen time choice built in code.
 */
package com.lorvalio.cat.model;

public class HomeTimeModel {
    public String name;
    public int type;

    public HomeTimeModel(final String name, final int type) {
        this.name = name;
        this.type = type;
    }
}
