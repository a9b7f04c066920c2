/*
 * Holds one listed image file: its full path, its file name and whether the user has selected it.
 */
package com.torvivan.webwtsp.model;

public final class Photo {
    public String path;
    public String name;
    public boolean selected;

    public Photo(String path, String name) {
        this.path = path;
        this.name = name;
    }
}
