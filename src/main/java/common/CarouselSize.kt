package common

/** The home carousel's size setting (ConfigOutput.h5CarouselSize) by its [code]. */
enum class CarouselSize(val code: String) {
    Large("big"),
    Medium("medium"),
    Small("small"),
}
