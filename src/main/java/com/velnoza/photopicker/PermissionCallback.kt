package com.velnoza.photopicker

/**
 * Receives the outcome of a permission request through grant or deny.
 */
interface PermissionCallback {

        /**
         * Called when the permission is granted.
         */
        fun grant()

        /**
         * Called when the permission is not given.
         */
        fun deny()
    }
