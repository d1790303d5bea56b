// Stand-in for Firebase Auth's sign-in result: a plain stand-in; the signed-in user is FirebaseAuth.a().
package com.google.firebase.auth;

public class c_2 {
}
