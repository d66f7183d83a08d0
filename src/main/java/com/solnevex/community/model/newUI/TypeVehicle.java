package com.solnevex.community.model.newUI;

/**
 * A vehicle type offered when registering a visitor.
 */
public class TypeVehicle {

    private final int id;
    private final String name;

    public TypeVehicle(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
