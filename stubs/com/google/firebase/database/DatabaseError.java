/*
 * Stand-in for Firebase's Realtime Database client: the type of ValueEventListener.onCancelled's
 * parameter. The JSON file behind DatabaseReference never cancels a listener.
 */
package com.google.firebase.database;

public class DatabaseError {
}
