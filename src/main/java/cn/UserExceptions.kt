package cn

/** No user id is cached: nobody is signed in. */
object UserIdNotFoundException : Exception("user id not found")

/** The device has no id or session token to bind or unbind push notifications with. */
object DeviceIdNotFoundException : Exception("device id not found")

/** No push registration token could be had. */
object PushTokenNotFoundException : Exception("push token not found")
