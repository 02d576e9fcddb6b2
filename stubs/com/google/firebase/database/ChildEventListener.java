// Stand-in for the Firebase Realtime Database client (not served here): the child events a file
// can give.
package com.google.firebase.database;

public interface ChildEventListener {
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
