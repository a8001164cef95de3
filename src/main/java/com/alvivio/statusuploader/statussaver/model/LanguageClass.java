package com.alvivio.statusuploader.statussaver.model;

/**
 * A language offered in the drawer: its display name and its locale code.
 */
public class LanguageClass {
    private final String name;
    private final String code;

    public LanguageClass(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
