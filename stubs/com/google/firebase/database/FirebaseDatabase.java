// Stand-in for the Firebase Realtime Database server and client, which cannot be had here: one
// in-memory tree shared by the whole process. Only the members that the app calls.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Map;

public class FirebaseDatabase {
    static final Map<String, Object> root = DataSnapshot.node();
    /** The server's read rule: false refuses every read. Only tests set it. */
    public static boolean readable = true;
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<String>());
    }
}
