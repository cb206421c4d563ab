package com.lorvalio.cat.model;

public class PublishTitleModel {
    public String count;
    public String state;
    public int categray;
    /**
     * Equality uses only state; count and categray are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (null == obj ) {
            return false;
        }

        PublishTitleModel n = (PublishTitleModel) obj;
        if (state.equals(n.state)) {
            return true;
        }
        return false;
    }

}
