package app.notification.list

/** The notification lists: news for everyone, and messages for the signed-in user. */
enum class TabKind { NEWS, MESSAGE }
