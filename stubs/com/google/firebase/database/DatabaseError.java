// Stand-in for the Firebase Realtime Database: why a listener was cancelled.
package com.google.firebase.database;

public class DatabaseError {
}
