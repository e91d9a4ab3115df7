package com.google.firebase.database;

/** Stand-in for the Realtime Database's DatabaseError; the in-memory database never cancels a read. */
public class DatabaseError {
}
