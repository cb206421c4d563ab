/*
 * Wraps a String-to-Object map so it fits in a Bundle as a Serializable; its values must be
 * serializable too.
 */
package com.lorvalio.cat;

import java.io.Serializable;
import java.util.Map;

/**
 * 可序列化的 Map，用来把选图参数交给 SelectPhotoDialog
 */
public class SerializableMap implements Serializable {
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
