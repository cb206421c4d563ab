/*
 * Pairs a title with an int type for a home-screen type choice built in code, using only the
 * constructor to set both.
 */
package com.lorvalio.cat.model;

public class HomeTypeModel {
    public String title;
    public int type;

    public HomeTypeModel(final String title, final int type) {
        this.title = title;
        this.type = type;
    }
}
