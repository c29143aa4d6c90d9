// Stand-in for Firebase Realtime Database's DatabaseError (not served): why a read was cancelled.
package com.google.firebase.database;

public class b_2 {
    private final String message;

    b_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
