/*
 * Stand-in for Firebase's Realtime Database client: what DatabaseReference hands the node it read.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
