package app.promotion.remote

/**
 * Retrofit service that AppContainer builds for its repository. Its calls come with the data
 * classes of the screens that make them.
 */
interface UploadApi
