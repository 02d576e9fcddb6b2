// Stand-in for the Firebase Realtime Database client (not served here): why a listener was
// cancelled.
package com.google.firebase.database;

public class DatabaseError {
    private final DatabaseException exception;

    DatabaseError(DatabaseException exception) {
        this.exception = exception;
    }

    public DatabaseException toException() {
        return exception;
    }
}
