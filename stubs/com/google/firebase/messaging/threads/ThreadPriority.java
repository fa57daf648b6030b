// Stand-in for the thread priority type of Firebase Cloud Messaging
// (com.google.firebase:firebase-messaging), which no registry here serves. The app's executor
// factory takes it as a hint and does not read it.
package com.google.firebase.messaging.threads;

public enum ThreadPriority {
}
