/*
 * Package-private callback that takes a degree offset plus px and py values.
 */
package me.iwf.photopicker.anim;

interface OnRotateListener {

    void onRotate(float degreeOffset, float px, float py);

}
