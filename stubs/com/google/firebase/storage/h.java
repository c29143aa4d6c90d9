// Stand-in for Firebase Storage's StorageReference (not served): only registered as a Glide model
// type; no members are called on it.
package com.google.firebase.storage;

public class h {
}
