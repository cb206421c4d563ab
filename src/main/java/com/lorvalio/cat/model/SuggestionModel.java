package com.lorvalio.cat.model;

/**
 * Holds a suggestion's name and type strings built in code, plus an isSelected flag that starts
 * false.
 */
public class SuggestionModel {
    public String name;
    public String type;
    public boolean isSelected;

    public SuggestionModel(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
