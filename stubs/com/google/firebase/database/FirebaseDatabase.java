// Stand-in for the Firebase Realtime Database server and client, which cannot be had here: one
// in-memory tree shared by the whole process. Only the members that the app calls.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Map;

public class FirebaseDatabase {
    static final Map<String, Object> root = DataSnapshot.node();
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<String>());
    }
}
