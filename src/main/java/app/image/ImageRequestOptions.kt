package app.image

/** The image request options (placeholder, error image, cache, transforms) the banners load with: Glide's RequestOptions. */
typealias ImageRequestOptions = com.bumptech.glide.request.RequestOptions
