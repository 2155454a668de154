/*
 * Declares an empty package-private class with no fields or methods.
 */
package ru.weltedex.analogilekarstv.ui.activity;

class ActiveActivityMarker {
}
