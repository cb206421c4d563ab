package com.lorvalio.cat.model;

import java.util.Objects;

/**
 * Holds a count, a state string and a category int for one title entry. Equality depends on state
 * alone.
 */
public class PublishTitleModel {
    public String count;
    public String state;
    public int categray;
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PublishTitleModel)) {
            return false;
        }

        PublishTitleModel other = (PublishTitleModel) obj;
        // Objects.equals makes two null states equal. Two entries with state "1" are equal even if
        // their counts or categories differ.
        if (Objects.equals(state, other.state)) {
            return true;
        }
        return false;
    }

}
