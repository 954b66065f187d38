package register

/** The register page's base: the abstract first-commit page of this package. */
typealias BaseRegisterActivity = RegisterNewActivity
