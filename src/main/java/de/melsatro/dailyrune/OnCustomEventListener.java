/*
 * Callback with no arguments; Ads calls onEvent when a reward is granted.
 */
package de.melsatro.dailyrune;

interface OnCustomEventListener {
    void onEvent();
}
