/*
 * Stand-in for Firebase's Realtime Database client, whose server can't be reached here.
 * It reads the JSON file named by the system property "firebase.database" (see DatabaseReference).
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
