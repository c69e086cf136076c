package u00

import timber.log.Timber

/** Timber (the app's log) under its minified names: the class and its companion `Forest`. */
typealias a_2 = Timber
typealias Logger = Timber

val Timber.Forest.a: Timber.Forest get() = this
