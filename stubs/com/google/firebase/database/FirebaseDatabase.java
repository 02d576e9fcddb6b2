// Stand-in for the Firebase Realtime Database client and its server (not served here): the
// database is a JSON tree in Firebase's export format, read from the file that the system property
// "firebase.database.json" names, else stubs/database.json. See Query for how it is served.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
