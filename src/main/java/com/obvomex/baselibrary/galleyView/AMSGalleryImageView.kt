/*
 * Declares AMSGalleryImageView as an empty class, with no members or behaviour.
 */
package com.obvomex.baselibrary.galleyView

class AMSGalleryImageView
