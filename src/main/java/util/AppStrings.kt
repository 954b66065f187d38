package util

/** ResourceText under the name the result list reads strings through. */
typealias AppStrings = ResourceText
