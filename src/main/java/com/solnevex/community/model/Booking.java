/*
 * Declares an empty model class with no fields or behaviour.
 */
package com.solnevex.community.model;

public class Booking {
}
