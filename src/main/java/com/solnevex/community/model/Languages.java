/*
 * Wraps one language name; toString returns that name, which is null after the no-arg constructor.
 */
package com.solnevex.community.model;

public class Languages {
    public String name;

    public Languages() {
    }

    public Languages(String name) {
        this.name = name;
    }


    @Override
    public String toString() {
        return this.name;
    }
}
