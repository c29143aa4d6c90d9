// Stand-in for Firebase Realtime Database's DataSnapshot (not served): the value read at a query.
package com.google.firebase.database;

public class a_2 {
    private final Object value;

    a_2(Object value) {
        this.value = value;
    }

    /** getValue: a Map, List, String, Long, Double, Boolean or null. */
    public Object e() {
        return value;
    }
}
