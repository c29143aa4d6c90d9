// Stand-in for Firebase Realtime Database's FirebaseDatabase (not served): a local database whose
// tree is the JSON file named by the system property "firebase.database.file".
package com.google.firebase.database;

public class f_2 {
    private static final f_2 INSTANCE = new f_2();

    private f_2() {
    }

    /** getInstance: the one database. */
    public static f_2 b() {
        return INSTANCE;
    }

    /** getReference: the root of the tree. */
    public DatabaseReference d() {
        return new DatabaseReference(new java.util.ArrayList<>());
    }
}
