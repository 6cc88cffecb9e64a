package com.sdk.inner.ui.floatmenu;

/**
 * Declares an empty package-private class with no fields or methods.
 */
class FloatMenuStub {
}
