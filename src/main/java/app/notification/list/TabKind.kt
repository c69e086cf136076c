package app.notification.list

/** The notification lists: news for everyone, messages for the signed-in user, and the latest of both. */
enum class TabKind { NEWS, MESSAGE, RECENT }
