package coroutines

/** A launched piece of work that can be cancelled (kotlinx.coroutines.Job). */
typealias Job = kotlinx.coroutines.Job
