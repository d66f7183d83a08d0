package com.solnevex.community.model.repository.model;

/**
 * The nested "user" object of a Property. No field of it is read.
 */
public class User {
}
