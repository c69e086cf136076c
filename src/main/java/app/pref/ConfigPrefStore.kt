package app.pref

/** The app's settings kept on the device, under the name the receipts give them. */
typealias ConfigPrefStore = config.ConfigPrefStore
