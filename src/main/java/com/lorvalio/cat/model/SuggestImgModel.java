package com.lorvalio.cat.model;

/**
 * Pairs a name with a fannex string for one suggestion image. Both are set in the constructor.
 */
public class SuggestImgModel {
    public String name;
    public String fannex;

    public SuggestImgModel(final String name, final String fannex) {
        this.name = name;
        this.fannex = fannex;
    }
}
