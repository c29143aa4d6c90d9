// Stand-in for Firebase Realtime Database's DatabaseReference (not served): a path in the JSON
// tree; it is also a query reading the value at that path.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {
    DatabaseReference(List<String> path) {
        super(path, false, null);
    }

    /** child: the reference at this path plus the given child path ("a" or "a/b"). */
    public DatabaseReference s(String child) {
        List<String> childPath = new ArrayList<>(path);
        for (String part : child.split("/")) {
            if (!part.isEmpty()) {
                childPath.add(part);
            }
        }
        return new DatabaseReference(childPath);
    }
}
