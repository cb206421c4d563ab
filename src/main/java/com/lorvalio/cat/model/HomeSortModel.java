/*
 * Holds one home-screen sort entry built in code, holding a title, an int type, leibie and a url.
 */
package com.lorvalio.cat.model;

public class HomeSortModel {
    public String title;
    public int type;
    public String leibie;
    public String url;

    /**
     * The constructor only stores its arguments, so a null string argument stays null.
     */
    public HomeSortModel(final String title, final int type, final String leibie, final String url) {
        this.title = title;
        this.type = type;
        this.leibie = leibie;
        this.url = url;
    }
}
