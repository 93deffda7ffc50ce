/*
 * Declares an empty package-private class with no members.
 */
package com.hy.up91.android.edu.view.fragment;

class UnusedPlaceholder {
}
