// Stand-in for LeanCloud's AVObject (com.avos.avoscloud), which no registry serves; the cloud backend is not rebuilt here,
// so an object keeps its fields locally and saving sends nothing.
package com.avos.avoscloud;

import java.util.LinkedHashMap;
import java.util.Map;

public class AVObject {
    private final String className;
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public AVObject(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public void put(String key, Object value) {
        fields.put(key, value);
    }

    public Object get(String key) {
        return fields.get(key);
    }

    public void saveInBackground() {
    }
}
