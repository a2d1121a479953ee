/*
 * Empty model for the crop screen; holds no state or methods.
 */
package com.dranemex.escort.mvp.activity.clipheadphoto;

public class ClipHeadPhotoModel {
}
