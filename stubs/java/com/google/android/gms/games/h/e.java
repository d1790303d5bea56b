// Stand-in for Play Games' snapshot metadata: part of the saved games replacement (see o); the
// caller reads nothing from it.
package com.google.android.gms.games.h;

/**
 * Empty; real metadata has getters.
 */
public class e {
}
