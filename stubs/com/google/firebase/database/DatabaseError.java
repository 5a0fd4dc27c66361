// Stand-in for the Firebase Realtime Database client's error (see FirebaseDatabase); the in-memory
// tree never fails, so none is ever made.
package com.google.firebase.database;

public class DatabaseError {
}
