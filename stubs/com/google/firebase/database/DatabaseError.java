// Stand-in for Firebase Realtime Database's DatabaseError: writes kept in this process do not
// fail, so none is ever made and listeners are given null.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
