// Stand-in for Firebase Realtime Database's ValueEventListener (not served).
package com.google.firebase.database;

public interface o {
    void onDataChange(a_2 snapshot);

    void onCancelled(b_2 error);
}
