package com.framework.library.component.imagepicker.features;

/**
 * Which pick returns at once, without the confirm step. CAMERA_ONLY: a photo taken in the picker
 * returns at once, gallery picks are confirmed. The gallery here has no camera tile, so gallery
 * picks are always confirmed.
 */
public enum ReturnMode {
    CAMERA_ONLY
}
